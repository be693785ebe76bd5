/*
 * Sets a daily inexact alarm at the stored hour and, when it fires, shows a notification built
 * from the first entry of the stored payload. The helper reads only the hour. Receiver reads the
 * payload itself from the preferences singleton when the alarm fires, so a new payload is used
 * without rescheduling.
 */
package com.dravirex.viewmodel;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dravirex.data.DraviRexSharedPreferencesNew;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Shows the first in-app notification the server last sent (its "title" and "message") once a day,
 * at the hour the user set or else the server's.
 */
public class InAppNotificationJobHelper {

    /**
     * Serves as both the channel id and its user-visible name.
     */
    private static final String CHANNEL_ID = "in_app_notification";
    /**
     * The id is fixed, so each new post replaces the notification still shown.
     */
    private static final int NOTIFICATION_ID = 1002;

    private Context context;
    private DraviRexSharedPreferencesNew sharedPref;

    public InAppNotificationJobHelper(Context context, DraviRexSharedPreferencesNew sharedPref) {
        // Holds the application context, so the helper does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.sharedPref = sharedPref;
    }

    /**
     * Replaces any earlier schedule. Nothing is scheduled while no hour is known.
     */
    public void scheduleDailyInAppNotification() {
        int hour = sharedPref.getSettingsInAppNotificationTime();
        if (hour < 0) return;
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        // Example: hour 9 at 10:30 gives tomorrow 9:00, and at 8:00 it gives today 9:00. A time
        // equal to now also moves a day, so the first alarm is never in the past.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_YEAR, 1);
        // The component and request code 0 are the same on every call, so this matches the earlier
        // PendingIntent and the alarm set with it is replaced rather than added.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, Receiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so a missed time fires when the device next wakes, and the
        // system may shift each daily time to batch alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, intent);
    }

    /**
     * Posts the stored notification; a payload without a title shows nothing.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String payload = DraviRexSharedPreferencesNew.getInstance(context).getInAppNotificationPayload();
            String title, message;
            try {
                // A payload with no "notifications" array, an empty array or an unparsable string
                // throws here, and nothing is shown.
                JSONObject json = new JSONObject(payload).getJSONArray("notifications").getJSONObject(0);
                // optString gives "" for a missing key, and the title check below catches that; a
                // missing message only leaves the text empty.
                title = json.optString("title");
                message = json.optString("message");
            } catch (JSONException e) {
                return;
            }
            if (TextUtils.isEmpty(title)) return;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists is a no-op, so this runs on every alarm.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            }
            // This is null when the app has no launcher activity, and the notification then opens
            // nothing when tapped.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
