package com.dravirex.data.network.pojo;

/** Answer of getCoursewiseUserData/; no caller reads its fields. */
public class CoursewiseUserData {
}
