// Stand-in for MoEngage's push helper (MoEngage is not served): holds the app's push listener and
// hands a notification click to it, as MoEngage does when a person taps one of its notifications.
package com.moengage.pushbase;

import android.app.Activity;
import android.os.Bundle;

import com.moengage.pushbase.push.PushMessageListener;

public class MoEPushHelper {
    private static final MoEPushHelper instance = new MoEPushHelper();
    private PushMessageListener messageListener = new PushMessageListener();

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public void registerMessageListener(PushMessageListener listener) {
        messageListener = listener;
    }

    /** A tap on a MoEngage notification: true when the listener handled it. */
    public boolean onNotificationClick(Activity activity, Bundle payload) {
        return messageListener.onNotificationClick(activity, payload);
    }
}
