/*
 * Entry points for SmartSell push data, given either as an FCM RemoteMessage or as a JSON string
 * of string pairs; both are reduced to a map and passed to NotificationUtil. Messages carrying the
 * screenshot flag, sync or potd sync produce no notification. The rest are shown with a null
 * calling activity, so tapping opens only the Flutter screen.
 */
package com.dalterix.smartsell.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class PushNotification {

    public static final String SMART_SELL_NOTIFICATION_KEY = "smart_sell_sdk";

    /**
     * Only the presence of the smart_sell_sdk data key is checked; its value is not read.
     */
    static boolean isSmartSellNotification(RemoteMessage message) {
        return message != null && message.getData().containsKey(SMART_SELL_NOTIFICATION_KEY);
    }

    static void handleFcmNotification(Context context, RemoteMessage remoteMessage, Class<?> callingActivity) {
        Map<String, String> data = remoteMessage.getData();
        handleFcmNotification(context, data);
    }

    public static void handleFcmNotification(Context context, String notifData) {
        // The JSON must be an object whose values are all strings, parsed into the same map shape
        // FCM delivers.
        HashMap<String, String> data = new Gson().fromJson(notifData, new TypeToken<HashMap<String, String>>() {}.getType());
        handleFcmNotification(context, data);
    }

    private static void handleFcmNotification(Context context, Map<String, String> data) {
        PushNotificationPojo mPojo = NotificationUtil.getPojoFromMap(data);
        if (mPojo != null && data.containsKey(NotificationUtil.SCREENSHOT_ENABLE_KEY)) {
            // Screenshot flag messages show no notification.
        } else {
            // A null pojo means there was no title key, and sync or potd sync messages are skipped
            // as well.
            if (mPojo != null && (!mPojo.isSync() && !mPojo.isPotdSync()))
                NotificationUtil.showNotification(context, mPojo, null);
        }
    }
}
