package com.dravirex.data.network.pojo;

/** Answer of getOnboardQuizDetails/; no caller reads its fields. */
public class OnBoardQuizPojo {
}
