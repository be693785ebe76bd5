package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's initialization result (a jar no registry serves).
 * The stand-in fails only for a missing developer key, which the user cannot mend.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID;

    /**
     * Always false here; real results vary.
     */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(toString()).create();
    }
}
