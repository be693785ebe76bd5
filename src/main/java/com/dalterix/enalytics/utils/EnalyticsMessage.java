/*
 * Message.what codes dispatched by EnalyticsHandler: store event, store property, flush.
 */
package com.dalterix.enalytics.utils;

public class EnalyticsMessage {
    public static final int TYPE_EVENTS = 1;
    public static final int TYPE_PEOPLE_PROPERTY = 2;
    public static final int TYPE_FLUSH = 3;
}
