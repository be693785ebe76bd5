package com.dalterix.flutterenalytics;

import io.flutter.plugin.common.MethodChannel;

/** Keeps the answer that a channel call gets: "success", "error" or "notImplemented", and its value. */
public class Reply implements MethodChannel.Result {
    public String kind;
    public Object value;

    @Override
    public void success(Object result) {
        kind = "success";
        value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        kind = "error";
        // Only the message is kept. The code and details are dropped.
        value = errorMessage;
    }

    @Override
    public void notImplemented() {
        // Leaves value as it was.
        kind = "notImplemented";
    }
}
