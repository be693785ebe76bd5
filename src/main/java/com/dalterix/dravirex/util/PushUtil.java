package com.dalterix.dravirex.util;

import com.dravirex.common.Logger;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push topics of the DraviRex SDK. Messages for everyone come on one topic; messages for one user
 * go to the push token the home screen uploads.
 */
public class PushUtil {
    static final String TOPIC = "dravirex";

    /**
     * Subscribes after sign-in. A failure to reach Firebase is only logged.
     */
    public static void initialize() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
        } catch (Exception e) {
            // Only what the call throws at once is caught here. The subscription itself finishes
            // later.
            Logger.logFirebaseError(e.getMessage());
        }
    }

    public static void unsubscribeAll() {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC);
        } catch (Exception e) {
            Logger.logFirebaseError(e.getMessage());
        }
    }
}
