package com.dravirex.common;

import android.util.Log;

/** Logs what could not be reported to Crashlytics; it never throws, since it runs in catch blocks. */
public class Logger {
    private static final String TAG = "DraviRex";

    /**
     * A null message is printed as the text "null" and never throws.
     */
    public static void logFirebaseError(String message) {
        Log.e(TAG, "firebase error: " + message);
    }
}
