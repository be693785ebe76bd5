package com.dalterix.dravirex.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.util.CoreUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Shows a DraviRex push message as a notification whose tap opens HomeActivity with the extras
 * BaseHomeActivity routes by. The message is a JSON object of strings: title, message,
 * action_target, course_id, topic_id, sub_topic_id, sub_topic_name, extra_data, and
 * notification_type ("botd" for the bite of the day, anything else is a plain push).
 */
public class NotificationUtil {

    /** Notification ids, also passed as the "notification_type" extra; both must stay nonzero. */
    public static final int BOTD_NOTIFICATION = 2001;
    public static final int FCM_NOTIFICATION = 2002;

    /**
     * The channel is created only when it is missing, so a changed name or importance here reaches
     * only devices that have not created it yet.
     */
    private static final String CHANNEL_ID = "dravirex";
    private static final String[] ID_KEYS = {"course_id", "topic_id", "sub_topic_id"};
    private static final String[] TEXT_KEYS = {"title", "sub_topic_name", "action_target", "extra_data"};

    public static void showNotification(Context context, String jsonData) {
        // A null or empty message parses to null, and then nothing is shown.
        Map<String, String> data = new Gson().fromJson(jsonData, new TypeToken<Map<String, String>>() {}.getType());
        if (data == null) {
            return;
        }
        // One id per type, so a new push of a type replaces the one already shown instead of
        // adding another.
        int notificationId = "botd".equals(data.get("notification_type")) ? BOTD_NOTIFICATION : FCM_NOTIFICATION;

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_notification", true);
        // Recorded when the notification is built, not when it is tapped.
        intent.putExtra("is_app_in_foreground", CoreUtil.isAppInForeground());
        intent.putExtra("notification_type", notificationId);
        for (String key : TEXT_KEYS) {
            // Only keys present in the message are put, so a missing one reads as the receiver's
            // default.
            if (data.get(key) != null) {
                intent.putExtra(key, data.get(key));
            }
        }
        // Ids that are missing or not numbers are left out, so BaseHomeActivity's defaults apply.
        for (String key : ID_KEYS) {
            try {
                // parseInt also throws NumberFormatException on null, so a missing key lands in
                // the catch too.
                intent.putExtra(key, Integer.parseInt(data.get(key)));
            } catch (NumberFormatException e) {
                // left out
            }
        }
        // The request code is the notification id and FLAG_UPDATE_CURRENT is set, so each type
        // keeps one PendingIntent whose extras the newest push overwrites.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        String title = data.get("title");
        String message = data.get("message");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }
}
