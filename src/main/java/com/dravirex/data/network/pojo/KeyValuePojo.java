package com.dravirex.data.network.pojo;

/** A custom user property sent by the server. */
public class KeyValuePojo {
    /**
     * Set only by Gson; with no setters, both stay as sent.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
