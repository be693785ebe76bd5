/*
 * Receives push notification clicks from the MoEngage push SDK, logs each click and returns true
 * without reading the bundle.
 */
package com.lanvobex.virtualoffice;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.moengage.pushbase.push.PushMessageListener;

public class CustomPushMessageListener extends PushMessageListener {
    @Override
    public boolean onNotificationClick(Activity activity, Bundle bundle) {
        Log.d("CustomPushMessageListener", "on Notification clicked");
        return true;
    }
}
