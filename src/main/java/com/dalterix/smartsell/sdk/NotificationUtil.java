/*
 * Turns push data maps into PushNotificationPojo objects and shows them as Android notifications,
 * consulting a cached Flutter engine along the way. showNotification builds the title, text and
 * optional downloaded picture, then hasValidAction decides whether tapping should open a
 * notification view with an action button. For directory, poster and video targets with a numeric
 * id, it first asks Dart over a MethodChannel whether that content exists. The decision paths end
 * in finalizeNotification, which attaches the tap intent, sends the pojo to Dart through
 * insert_notification and posts the notification. All Flutter work is posted to the main looper
 * through getFlutterEngine, so validation and insertion finish asynchronously.
 */
package com.dalterix.smartsell.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationUtil {

    /**
     * Data-map keys read by getPojoFromMap; SCREENSHOT_ENABLE_KEY below is package-visible so
     * PushNotification can test for it too.
     */
    private static final String EXTRA_DATA = "extra_data";
    private static final String MESSAGE_KEY = "message";
    private static final String POTD_SYNC_KEY = "potd_sync";
    private static final String SYNC_KEY = "sync";
    private static final String ACTION_TEXT_KEY = "action_text";
    private static final String ACTION_KEY = "action_target";
    private static final String TITLE_KEY = "title";
    private static final String IMAGE_KEY = "url";
    static final String SCREENSHOT_ENABLE_KEY = "enable_screenshot";
    /**
     * Action target values: hasValidAction compares them ignoring case, while the switch in
     * getChannelId matches them exactly.
     */
    private static final String NOTIFICATION_ACTION_TARGET_DIRECTORY = "directory";
    private static final String NOTIFICATION_ACTION_TARGET_POSTER = "poster";
    private static final String NOTIFICATION_ACTION_TARGET_VIDEO = "video";
    private static final String NOTIFICATION_ACTION_TARGET_POTD = "potd";

    /**
     * Builds the notification's text and style, then hands off to hasValidAction, which chooses
     * the tap behaviour and posts it, possibly later once Dart answers.
     */
    public static void showNotification(Context mContext, PushNotificationPojo notificationPojo, Class<?> callingActivity) {
        String title = mContext.getString(R.string.app_name);
        // Nothing is shown for a null pojo or an empty message; without a title the app name is
        // used.
        if (notificationPojo != null && !TextUtils.isEmpty(notificationPojo.getMessage())) {
            if (notificationPojo.getTitle() != null)
                title = notificationPojo.getTitle();
            String message = "";
            if (notificationPojo.getMessage() != null)
                message = notificationPojo.getMessage();
            String imageUrl = null;
            if (notificationPojo.getUrl() != null)
                imageUrl = notificationPojo.getUrl();
            // Channels must exist before posting on Android 8 and later, so both are ensured on
            // every call; existing ones are left as they are.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createAllNotificationChannels(mContext);
            }
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(mContext, getChannelId(notificationPojo.getActionTarget()));
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_logo);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setColor(mContext.getResources().getColor(R.color.ss_colorPrimary));
            NotificationCompat.BigPictureStyle bigPictureStyle = null;
            // The picture is downloaded synchronously on the calling thread; any failure is logged
            // and leaves bigPictureStyle null so the text style is used instead.
            if (!TextUtils.isEmpty(imageUrl)) {
                NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
                bigPicture.setSummaryText(message);
                try {
                    URL url = new URL(imageUrl);
                    InputStream stream = (InputStream) url.getContent();
                    Bitmap image = BitmapFactory.decodeStream(stream);
                    stream.close();
                    // If decoding yields no bitmap the style is still kept, carrying only the
                    // summary text, so BigTextStyle is not applied in that case.
                    if (image != null)
                        bigPicture.bigPicture(image);
                    bigPictureStyle = bigPicture;
                } catch (Exception e) {
                    Log.d("SmartSell", "Exception : " + e);
                    e.printStackTrace();
                }
                if (bigPictureStyle != null)
                    notificationBuilder.setStyle(bigPictureStyle);
            }


            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            // Without a usable picture style, BigTextStyle lets a long message expand instead of
            // being cut to one line.
            if (bigPictureStyle == null) {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                notificationBuilder.setStyle(bigTextStyle.bigText(message));
            }

            hasValidAction(mContext, notificationBuilder, notificationPojo, callingActivity);
        }
    }

    /**
     * Attaches the tap intent and posts the notification. With hasExtraData the tap opens the
     * notificationView route and an action button labelled with the action text uses the same
     * intent; otherwise the tap opens the default route with no button.
     */
    private static void finalizeNotification(final Context context,
                                             final NotificationCompat.Builder notification,
                                             final PushNotificationPojo notificationPojo,
                                             boolean hasExtraData,
                                             Class<?> callingActivity) {
        PendingIntent pendingIntent;
        if (hasExtraData) {
            pendingIntent = getDefaultPendingIntentWithExtraData(context, callingActivity);
            notification.addAction(0, notificationPojo.getActionText(), pendingIntent);
        } else {
            pendingIntent = getDefaultPendingIntent(context, callingActivity);
        }
        notification.setContentIntent(pendingIntent);
        // The Dart insert and the notification both depend on the manager, so if it is unavailable
        // neither happens.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // insertNotification only posts work to the main looper and returns, so Dart is not
            // guaranteed to have the record when notify runs.
            insertNotification(notificationPojo, context);
            // The fixed id 1001 makes each new notification replace the previous one instead of
            // stacking.
            mNotificationManager.notify(1001, notification.build());
        }
    }

    /**
     * Sends the extra-data id and the whole pojo as Gson JSON to Dart's insert_notification
     * method, without waiting for a reply.
     */
    private static void insertNotification(PushNotificationPojo notificationPojo, Context context) {
        getFlutterEngine(context, new FlutterEngineListener() {
            @Override
            public void onSuccess(FlutterEngine flutterEngine) {
                final MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), SmartSell.FLUTTER_CHANNEL);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", notificationPojo.getExtraData());
                map.put("notification_data", new Gson().toJson(notificationPojo));
                final JSONObject jsonObject = new JSONObject(map);
                // invokeMethod is posted to the main looper because MethodChannel calls must be
                // made on the platform thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        channel.invokeMethod("insert_notification", jsonObject.toString());
                    }
                });
            }
        });
    }

    /**
     * Matching is case-sensitive: directory, poster and video give content_updates; null, potd and
     * anything else, including differently cased values such as "Poster", give others.
     */
    private static String getChannelId(String actionTarget) {
        if (actionTarget == null)
            return "others";
        String channelId;
        switch (actionTarget) {
            case NOTIFICATION_ACTION_TARGET_DIRECTORY:
            case NOTIFICATION_ACTION_TARGET_POSTER:
            case NOTIFICATION_ACTION_TARGET_VIDEO:
                channelId = "content_updates";
                break;
            default:
                channelId = "others";
                break;
        }
        return channelId;
    }

    private static void createAllNotificationChannels(Context context) {
        NotificationUtil.createNotificationChannel(context, "content_updates", "Content Updates");
        NotificationUtil.createNotificationChannel(context, "others", "Other Updates");
    }

    /**
     * Creates one high-importance channel with red lights and vibration.
     */
    private static void createNotificationChannel(Context mContext, String channelID, String channelName) {
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns early when the channel already exists, so the settings below only apply on first
        // creation.
        if (notificationManager != null && notificationManager.getNotificationChannel(channelID) != null)
            return;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);
        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        if (notificationManager != null)
            notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * A screenshot key takes precedence and yields a pojo carrying only that flag. Otherwise a
     * title key is required, and without one the result is null. Booleans use
     * Boolean.parseBoolean, so only "true" in any case sets them, e.g. "1" gives false.
     */
    static PushNotificationPojo getPojoFromMap(Map<String, String> data) {
        PushNotificationPojo mPojo = new PushNotificationPojo();
        if(data.containsKey(SCREENSHOT_ENABLE_KEY)) {
            mPojo.setScreenshotFlag(Boolean.parseBoolean(data.get(SCREENSHOT_ENABLE_KEY)));
            return mPojo;
        }else if (data.containsKey(TITLE_KEY)) {
            mPojo.setTitle(data.get(TITLE_KEY));
            if (data.containsKey(MESSAGE_KEY))
                mPojo.setMessage(data.get(MESSAGE_KEY));

            if (data.containsKey(ACTION_KEY))
                mPojo.setActionTarget(data.get(ACTION_KEY));

            if (data.containsKey(ACTION_TEXT_KEY))
                mPojo.setActionText(data.get(ACTION_TEXT_KEY));

            if (data.containsKey(EXTRA_DATA))
                mPojo.setExtraData(data.get(EXTRA_DATA));

            if (data.containsKey(IMAGE_KEY))
                mPojo.setUrl(data.get(IMAGE_KEY));

            if (data.containsKey(SYNC_KEY))
                mPojo.setSync(Boolean.parseBoolean(data.get(SYNC_KEY)));

            if (data.containsKey(POTD_SYNC_KEY))
                mPojo.setPotdSync(Boolean.parseBoolean(data.get(POTD_SYNC_KEY)));
            return mPojo;
        }
        return null;
    }

    /**
     * Decides how the notification will open. It ends either directly in finalizeNotification or,
     * for directory, poster and video targets with a numeric id, in an asynchronous Dart check.
     */
    private static void hasValidAction(final Context context,
                                       final NotificationCompat.Builder notification,
                                       final PushNotificationPojo notificationPojo,
                                       final Class<?> callingActivity) {
        // Both a target and a button text are needed for an action button; missing or empty either
        // one means a plain notification.
        if (notificationPojo.getActionTarget() == null || notificationPojo.getActionTarget().equalsIgnoreCase("")
                || notificationPojo.getActionText() == null || notificationPojo.getActionText().equalsIgnoreCase("")) {
            finalizeNotification(context, notification, notificationPojo, false, callingActivity);
        } else {
            String actionTarget = notificationPojo.getActionTarget();
            if (actionTarget.equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_DIRECTORY)
                    || actionTarget.equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_POSTER)
                    || actionTarget.equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_VIDEO)
                    || actionTarget.equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_POTD)) {
                String id = notificationPojo.getExtraData();
                // A potd target gets the action and notificationView route without any id check.
                if (notificationPojo.getActionTarget().equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_POTD)) {
                    finalizeNotification(context, notification, notificationPojo, true, callingActivity);
                } else {
                    // "\\d*" also matches an empty string, so the trim check is what rejects "".
                    // E.g. "42" goes to Dart validation, while "4a" or "" post a plain
                    // notification.
                    if (id != null && id.matches("\\d*") && !id.trim().equals("")) {
                        checkIfContentExistsInDatabase(context, notification, notificationPojo, callingActivity);
                    } else {
                        finalizeNotification(context, notification, notificationPojo, false, callingActivity);
                    }
                }
            } else {
                // Unrecognised targets post a plain notification.
                finalizeNotification(context, notification, notificationPojo, false, callingActivity);
            }
        }
    }

    /**
     * Picks the Dart validation method that matches the target; any other target is posted without
     * an action.
     */
    private static void checkIfContentExistsInDatabase(final Context context,
                                                       final NotificationCompat.Builder notification,
                                                       final PushNotificationPojo notificationPojo,
                                                       Class<?> callingActivity) {
        if (notificationPojo.getActionTarget().equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_DIRECTORY)) {
            callFlutterMethod(context, notification, notificationPojo, "validate_directory_id", callingActivity);
        } else if (notificationPojo.getActionTarget().equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_POSTER)) {
            callFlutterMethod(context, notification, notificationPojo, "validate_poster_id", callingActivity);
        } else if (notificationPojo.getActionTarget().equalsIgnoreCase(NOTIFICATION_ACTION_TARGET_VIDEO)) {
            callFlutterMethod(context, notification, notificationPojo, "validate_video_id", callingActivity);
        } else {
            finalizeNotification(context, notification, notificationPojo, false, callingActivity);
        }
    }

    /**
     * Asks Dart, through the named method, whether the content id exists, and finalizes with the
     * action only on a true reply.
     */
    private static void callFlutterMethod(Context context, final NotificationCompat.Builder notification, final PushNotificationPojo notificationPojo, final String method, final Class<?> callingActivity) {
        getFlutterEngine(context, new FlutterEngineListener() {
            @Override
            public void onSuccess(FlutterEngine flutterEngine) {
                final MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), SmartSell.FLUTTER_CHANNEL);
                final HashMap<String, String> map = new HashMap<>();
                map.put("id", notificationPojo.getExtraData());
                map.put("notification_data", new Gson().toJson(notificationPojo));
                final JSONObject jsonObject = new JSONObject(map);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The notification is posted only from these callbacks, so if Dart never
                        // replies nothing is shown.
                        channel.invokeMethod(method, jsonObject.toString(), new MethodChannel.Result() {
                            @Override
                            public void success(Object result) {
                                // A null or non-Boolean reply counts as false.
                                boolean hasExtraData = Boolean.TRUE.equals(result);
                                finalizeNotification(context, notification, notificationPojo, hasExtraData, callingActivity);
                            }

                            @Override
                            public void error(String errorCode, String errorMessage, Object errorDetails) {
                                // A Dart error or a missing handler falls back to a plain
                                // notification rather than dropping it.
                                finalizeNotification(context, notification, notificationPojo, false, callingActivity);
                            }

                            @Override
                            public void notImplemented() {
                                finalizeNotification(context, notification, notificationPojo, false, callingActivity);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The tap opens a FlutterActivity with a fresh engine of its own, not the cached one, at the
     * default route.
     */
    private static PendingIntent getDefaultPendingIntent(Context mContext, Class<?> callingActivity) {
        Intent intent = FlutterActivity.withNewEngine().build(mContext);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        addParentActivityToStack(callingActivity, mContext, stackBuilder);
        stackBuilder.addNextIntent(intent);
        // FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent and creates a new one, so
        // the latest intent and its extras are used; FLAG_IMMUTABLE is required when targeting
        // Android 12 and later.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static PendingIntent getDefaultPendingIntentWithExtraData(Context mContext, Class<?> callingActivity) {
        // The initial route is passed to the Flutter app so it opens its notificationView screen.
        Intent intent = FlutterActivity.withNewEngine().initialRoute("notificationView").build(mContext);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        addParentActivityToStack(callingActivity, mContext, stackBuilder);
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * With a calling activity, its manifest-declared parents and then the activity itself sit
     * beneath the Flutter screen, so Back returns there; with null the stack holds only the
     * Flutter activity.
     */
    private static void addParentActivityToStack(Class<?> callingActivity, Context mContext, TaskStackBuilder stackBuilder) {
        if (callingActivity != null) {
            Intent parentActivityIntent = new Intent(mContext, callingActivity);
            stackBuilder.addParentStack(callingActivity);
            stackBuilder.addNextIntent(parentActivityIntent);
        }
    }

    /**
     * Runs on the main looper because a FlutterEngine must be created and used on the main thread;
     * the listener is called there too.
     */
    private static void getFlutterEngine(final Context context, final FlutterEngineListener flutterEngineListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Reuses the engine cached under SmartSell.FLUTTER_ENGINE. A new one runs the
                // default Dart entrypoint and is cached, so later calls share it.
                FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(SmartSell.FLUTTER_ENGINE);
                if (flutterEngine == null) {
                    flutterEngine = new FlutterEngine(context);
                    flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                    FlutterEngineCache.getInstance().put(SmartSell.FLUTTER_ENGINE, flutterEngine);
                }
                flutterEngineListener.onSuccess(flutterEngine);
            }
        });
    }

}
