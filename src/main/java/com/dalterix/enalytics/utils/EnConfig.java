package com.dalterix.enalytics.utils;

/**
 * Settings of one initialisation: the app id and the two upload URLs, the user ids stamped on
 * every payload, the session bounds (ms), the events batch size and the opt-out flag.
 */
public class EnConfig {
    /**
     * The ints start at 0 and the strings at null until set. Only the batch limit has a default of
     * its own.
     */
    private int appId;
    private String eventsUrl;
    private String propertiesUrl;
    /**
     * Both session bounds are in milliseconds. Like every field here, they stay 0 until set.
     */
    private int minimumSessionDuration;
    private int sessionTimeoutDuration;
    private String uniqueueId;
    private String distinctId;
    // Used as the SQL LIMIT of one upload, so it must stay above 0 or no event is ever sent.
    private int eventsBatchLimit = 50;
    /**
     * False unless set, so tracking is on by default.
     */
    private boolean optedOutOfTracking;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getEventsUrl() {
        return eventsUrl;
    }

    public void setEventsUrl(String eventsUrl) {
        this.eventsUrl = eventsUrl;
    }

    public String getPropertiesUrl() {
        return propertiesUrl;
    }

    public void setPropertiesUrl(String propertiesUrl) {
        this.propertiesUrl = propertiesUrl;
    }

    public int getMinimumSessionDuration() {
        return minimumSessionDuration;
    }

    public void setMinimumSessionDuration(int minimumSessionDuration) {
        this.minimumSessionDuration = minimumSessionDuration;
    }

    public int getSessionTimeoutDuration() {
        return sessionTimeoutDuration;
    }

    public void setSessionTimeoutDuration(int sessionTimeoutDuration) {
        this.sessionTimeoutDuration = sessionTimeoutDuration;
    }

    public String getUniqueueId() {
        return uniqueueId;
    }

    public void setUniqueueId(String uniqueueId) {
        this.uniqueueId = uniqueueId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public int getEventsBatchLimit() {
        return eventsBatchLimit;
    }

    /**
     * The value is stored as given, with no range check.
     */
    public void setEventsBatchLimit(int eventsBatchLimit) {
        this.eventsBatchLimit = eventsBatchLimit;
    }

    public boolean isOptedOutOfTracking() {
        return optedOutOfTracking;
    }

    public void setOptedOutOfTracking(boolean optedOutOfTracking) {
        this.optedOutOfTracking = optedOutOfTracking;
    }
}
