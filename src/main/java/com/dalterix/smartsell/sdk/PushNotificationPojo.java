/*
 * Maps one push message between its JSON form and Java fields. Gson reads and writes the private
 * fields directly under the SerializedName keys, so the Java names can change freely, but each key
 * must match its FCM data key exactly.
 */
package com.dalterix.smartsell.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * One SmartSell push message as read from the FCM data; Gson sends it to the Dart side under the
 * FCM keys.
 */
public class PushNotificationPojo {
    /**
     * String fields stay null when their key is missing from the message.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("action_target")
    private String actionTarget;
    @SerializedName("action_text")
    private String actionText;
    @SerializedName("extra_data")
    private String extraData;
    @SerializedName("url")
    private String url;
    /**
     * Boolean fields stay false when their key is missing.
     */
    @SerializedName("sync")
    private boolean sync;
    @SerializedName("potd_sync")
    private boolean potdSync;
    /**
     * Read and written under enable_screenshot although the Java name differs.
     */
    @SerializedName("enable_screenshot")
    private boolean screenshotFlag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getActionTarget() {
        return actionTarget;
    }

    public void setActionTarget(String actionTarget) {
        this.actionTarget = actionTarget;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isPotdSync() {
        return potdSync;
    }

    public void setPotdSync(boolean potdSync) {
        this.potdSync = potdSync;
    }

    /**
     * This flag has no getter, so it reaches the JSON only through Gson reading the field.
     */
    public void setScreenshotFlag(boolean screenshotFlag) {
        this.screenshotFlag = screenshotFlag;
    }
}
