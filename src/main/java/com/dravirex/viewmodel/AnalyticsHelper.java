package com.dravirex.viewmodel;

import com.dravirex.data.analytics.Analytics;

/**
 * Sends analytics events for screens that have no view model of their own.
 */
public class AnalyticsHelper {

    private Analytics analytics;

    public AnalyticsHelper(Analytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Passes the event straight through, with a single key and value.
     */
    public void sendEvent(String event, String key, String value) {
        analytics.sendEvent(event, key, value);
    }
}
