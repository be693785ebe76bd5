/*
 * Holds the start-up settings immutably; all four values come from the constructor unchecked, so
 * the "/" ending of baseUrl is the caller's rule to keep.
 */
package com.dravirex.common.pojo;

/** The settings the SDK is started with: the backend's base URL (ending in "/") and the analytics switches. */
public class RunTimeAppConfig {
    private final String baseUrl;
    /**
     * The two analytics switches are independent booleans; this class does not tie
     * firebaseAnalyticsEnabled to analyticsEnabled.
     */
    private final boolean analyticsEnabled;
    private final boolean firebaseAnalyticsEnabled;
    private final int analyticsId;

    public RunTimeAppConfig(String baseUrl, boolean analyticsEnabled, boolean firebaseAnalyticsEnabled, int analyticsId) {
        this.baseUrl = baseUrl;
        this.analyticsEnabled = analyticsEnabled;
        this.firebaseAnalyticsEnabled = firebaseAnalyticsEnabled;
        this.analyticsId = analyticsId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isFirebaseAnalyticsEnabled() {
        return firebaseAnalyticsEnabled;
    }

    public int getAnalyticsId() {
        return analyticsId;
    }
}
