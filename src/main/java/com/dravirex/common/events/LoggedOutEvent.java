package com.dravirex.common.events;

/** Posted sticky when the server refuses the session; the stored session is already cleared. */
public class LoggedOutEvent {
}
