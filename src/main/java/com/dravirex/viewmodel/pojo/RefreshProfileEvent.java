package com.dravirex.viewmodel.pojo;

/**
 * Posted sticky on the EventBus when a completion changes what the screens show.
 */
public class RefreshProfileEvent {
}
