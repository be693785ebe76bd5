/*
 * Bridges a native Android app to a Flutter module through one FlutterEngine held in
 * FlutterEngineCache and one MethodChannel, and subscribes the device to Firebase Cloud Messaging
 * topics. isUserInitialised is the only method that creates and caches the engine; init,
 * validateUser and updateToken then look it up, post to the main looper, send a JSON string over
 * the channel and turn the Dart reply into a callback. The static isInit flag is set by init, and
 * validateUser and updateToken throw unless it is set. open and openPOTD send a route argument and
 * then launch a FlutterActivity on the cached engine, so the Dart state built by the earlier calls
 * is reused. Notification calls are delegated to PushNotification.
 */
package com.dalterix.smartsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmartSell {

    /**
     * Every MethodChannel in this class is built with this name on the cached engine's messenger,
     * so the Dart side must register its handler under the same name or calls end in
     * notImplemented.
     */
    public static final String FLUTTER_CHANNEL = "smart_sell_flutter_channel";
    /**
     * Key for the engine in FlutterEngineCache; open and openPOTD pass the same id to
     * FlutterActivity.withCachedEngine, so the activity runs on the engine that received the
     * earlier channel calls.
     */
    public static final String FLUTTER_ENGINE = "smart_sell_flutter_engine";

    public static final String TOPIC_VERSION_PREFIX = "ANDROID_V";

    /**
     * isInit is set at the start of init, before the Flutter call, so it stays true even when the
     * Dart init later reports an error; checkErrorInit reads it.
     */
    private static boolean isInit, isValidUser = false;

    /**
     * Subscribes to the "ANDROID" topic, then hands the config to createFlutterChannelAndInit; the
     * result arrives later, on the main thread, through initCallbackImpl.
     */
    public static void init(SmartSellConfig config, final InitCallback initCallbackImpl) {
        isInit = true;
        try {
            // A Firebase failure here is caught and logged, so it does not stop the Flutter init
            // that follows.
            FirebaseMessaging.getInstance().subscribeToTopic("ANDROID");
        } catch (Exception exc) {
            Log.e("SmartSellCoreSDK", "Firebase error : " + exc.getMessage());
        }
        createFlutterChannelAndInit(config, initCallbackImpl);
    }

    /**
     * All engine and channel work is posted to the main looper because Flutter platform channels
     * must be used on the platform thread; the config is flattened into a String map and sent to
     * the Dart "init" handler as one JSON string.
     */
    private static void createFlutterChannelAndInit(SmartSellConfig smartSellConfig, final InitCallback initCallbackImpl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An engine must already be cached under FLUTTER_ENGINE, for example by
                // isUserInitialised; without one, init reports an error.
                FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);
                if (flutterEngine == null) {
                    initCallbackImpl.onError(new Throwable("Flutter engine not started, call isUserInitialised first"));
                    return;
                }
                flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                FlutterEngineCache.getInstance().put(FLUTTER_ENGINE, flutterEngine);
                MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);
                // The keys below are the names the Dart "init" handler reads from the decoded
                // JSON; note the mix of snake_case and camelCase keys.
                Map<String, String> data = new HashMap<>();
                // Kept in a local so the success callback can subscribe to it as a topic once Dart
                // confirms.
                String mobileNumber = smartSellConfig.getMobileNumber();
                data.put("base_url", smartSellConfig.getBaseUrl());
                data.put("name", smartSellConfig.getDisplayName());
                data.put("email", smartSellConfig.getEmail());
                data.put("mobile_number", mobileNumber);
                data.put("designation", smartSellConfig.getDesignation());
                data.put("language", smartSellConfig.getLanguage());
                data.put("user_type_id", smartSellConfig.getUserTypeId());
                data.put("access_token", smartSellConfig.getAccessToken());
                data.put("refresh_token", smartSellConfig.getRefreshToken());
                data.put("primaryColor", smartSellConfig.getPrimaryColor());
                data.put("primaryColorDark", smartSellConfig.getPrimaryColorDark());
                data.put("accentColor", smartSellConfig.getAccentColor());
                data.put("background", smartSellConfig.getBackgroundColor());
                printLog("init channel call Start");
                // Arguments go across as a JSON string, not a map, so the Dart side has to decode
                // it itself.
                methodChannel.invokeMethod("init", new JSONObject(data).toString(), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        printLog("init channel call result : " + result);
                        // Only a Boolean reply is accepted. Example: true subscribes to the mobile
                        // number topic and calls onSuccess; false logs "1" and calls onError; a
                        // String or null reply logs "2" and also calls onError.
                        if (result instanceof Boolean) {
                            if (((Boolean) result)) {
                                try {
                                    // A failed topic subscription is only logged; onSuccess is
                                    // still called.
                                    FirebaseMessaging.getInstance().subscribeToTopic(mobileNumber);
                                } catch (Exception exc) {
                                    printLog("Firebase error : " + exc.getMessage());
                                }
                                initCallbackImpl.onSuccess();
                            } else {
                                printLog("Error while executing flutter function 1");
                                initCallbackImpl.onError(new Throwable("Error while executing flutter function"));
                            }
                        } else {
                            printLog("Error while executing flutter function 2");
                            initCallbackImpl.onError(new Throwable("Error while executing flutter function"));
                        }
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        printLog("init channel call error : " + errorMessage);
                        initCallbackImpl.onError(new Throwable(errorMessage));
                    }

                    @Override
                    public void notImplemented() {
                        printLog("init channel call not implemented");
                        initCallbackImpl.onError(new Throwable("Method not implemented"));
                    }
                });
            }
        });
    }

    /**
     * On first use, creates the engine from the given context, starts the default Dart entrypoint
     * and caches it, which init needs before it can run. The mobile number is sent under the
     * "username" key.
     */
    public static void isUserInitialised(final Context context, final String mobileNumber, final InitCallback initCallback) {
        printLog("Start isUserInitialised");
        Map<String, String> data = new HashMap<>();
        data.put("username", mobileNumber);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);
                if (flutterEngine == null) {
                    // The engine created here is reused by every later lookup under FLUTTER_ENGINE
                    // in this class.
                    flutterEngine = new FlutterEngine(context);
                    flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                    FlutterEngineCache.getInstance().put(FLUTTER_ENGINE, flutterEngine);
                }
                MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);
                // With a null callback no channel call is made; the engine is still created and
                // cached, which is enough to prepare for init.
                if (initCallback != null) {
                    printLog("is_user_initialised channel call start");
                    methodChannel.invokeMethod("is_user_initialised", new JSONObject(data).toString(), new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                            // A null or non-Boolean reply counts as false and reaches onError.
                            boolean isInitialised = Boolean.TRUE.equals(result);
                            printLog("is_user_initialised channel call result : " + isInitialised);
                            if (isInitialised) {
                                try {
                                    // A positive reply subscribes to the mobile number topic, as
                                    // init does, before onSuccess.
                                    FirebaseMessaging.getInstance().subscribeToTopic(mobileNumber);
                                } catch (Exception exc) {
                                    printLog("Firebase error : " + exc.getMessage());
                                }
                                initCallback.onSuccess();
                            } else {
                                initCallback.onError(new Throwable("Something went wrong"));
                            }
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            printLog("is_user_initialised channel call error : " + errorMessage);
                            initCallback.onError(new Throwable(errorMessage));
                        }

                        @Override
                        public void notImplemented() {
                            printLog("is_user_initialised channel call not implemented");
                            initCallback.onError(new Throwable("method is not implemented on flutter"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Requires init to have been called first, otherwise a RuntimeException is thrown on the
     * caller's thread. Without a cached engine the task fails.
     */
    public static void validateUser(final String user_id, final String user_type_id, final LoginTask loginTask) {
        // Runs on the caller's thread, so the exception is thrown before anything is posted.
        checkErrorInit();
        Map<String, String> data = new HashMap<>();
        // user_id is sent as "username" and, on success, is also used as the Firebase topic name.
        data.put("username", user_id);
        data.put("user_type_id", user_type_id);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);
                if (flutterEngine == null) {
                    loginTask.failure(new Exception("Something went wrong"));
                    return;
                }
                MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);
                methodChannel.invokeMethod("validate_user", new JSONObject(data).toString(), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        // Only an exact Boolean.TRUE counts as success; false, null or any other
                        // type leads to failure.
                        if (Boolean.TRUE.equals(result)) {
                            try {
                                FirebaseMessaging.getInstance().subscribeToTopic(user_id);
                            } catch (Exception exc) {
                                Log.e("SmartSellCoreSDK", "Firebase error : " + exc.getMessage());
                            }
                            loginTask.success();
                        } else {
                            loginTask.failure(new Exception("Something went wrong"));
                        }
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        loginTask.failure(new Exception("Something went wrong"));
                    }

                    @Override
                    public void notImplemented() {
                        loginTask.failure(new Exception("Something went wrong"));
                    }
                });
            }
        });
    }

    /**
     * Update the authentication tokens
     *
     * @param accessToken Access token
     * @param refreshToken Refresh token
     * @param userName The firebase topic to subscribe to
     * @param loginTask Success and failure callbacks
     */
    public static void updateToken(final String accessToken, final String refreshToken,
                            final String userName, final LoginTask loginTask) {
        // Same rule as validateUser: throws on the caller's thread if init has not been called.
        checkErrorInit();
        Map<String, String> data = new HashMap<>();
        // These camelCase keys are what the Dart "update_token" handler receives.
        data.put("accessToken", accessToken);
        data.put("refreshToken", refreshToken);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);
                if (flutterEngine == null) {
                    loginTask.failure(new Exception("Something went wrong"));
                    return;
                }
                MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);

                methodChannel.invokeMethod("update_token", new JSONObject(data).toString(), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        if (Boolean.TRUE.equals(result)) {
                            // Success is reported before the topic subscription, and this
                            // subscription is not wrapped in a try block.
                            loginTask.success();
                            FirebaseMessaging.getInstance().subscribeToTopic(userName);
                        } else {
                            loginTask.failure(new Exception("Something went wrong"));
                        }
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        loginTask.failure(new Exception("Something went wrong"));
                    }

                    @Override
                    public void notImplemented() {
                        loginTask.failure(new Exception("Something went wrong"));
                    }
                });
            }
        });
    }

    /**
     * Null or empty tokens are ignored, and nothing is sent when no engine is cached yet. The
     * channel is created on the calling thread, only the invoke is posted to the main looper, and
     * no result handler is attached, so the caller never learns whether Dart accepted the token.
     */
    public static void setFcmToken(final String fcmToken) {
        if (fcmToken != null && !TextUtils.isEmpty(fcmToken)) {
            FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);
            if (flutterEngine != null) {
                final MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);
                final Map<String, String> data = new HashMap<>();
                data.put("fcm_token", fcmToken);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        methodChannel.invokeMethod("set_fcm_token", new JSONObject(data).toString());
                    }
                });
            }
        }
    }

    /**
     * Nothing happens without a cached engine. The channel call is not posted to the main looper,
     * so this must be called on the main thread; the plugin does so via runOnUiThread. "dummy" is
     * sent as the route argument before the activity starts.
     */
    public static void open(Context context) {
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);
        if (flutterEngine != null) {
            MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);
            methodChannel.invokeMethod("change_init_route", "dummy");
            context.startActivity(FlutterActivity.withCachedEngine(FLUTTER_ENGINE).build(context));
        }

    }

    /**
     * Same flow as open, but sends "potdView" as the route argument so the Flutter side can start
     * on a different screen.
     */
    public static void openPOTD(Context context) {
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);

        if (flutterEngine != null) {
            MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);
            methodChannel.invokeMethod("change_init_route", "potdView");
            context.startActivity(FlutterActivity.withCachedEngine(FLUTTER_ENGINE).build(context));
        }
    }

    /**
     * Lets the host test each incoming message before choosing which SDK should handle it.
     */
    public static boolean isSmartSellNotification(RemoteMessage message) {
        return PushNotification.isSmartSellNotification(message);
    }

    /**
     * Messages that PushNotification does not recognise are ignored, so the host can pass every
     * message through here.
     */
    public static void handleFcmNotification(Context context, RemoteMessage message, Class<?> callingActivity) {
        if (isSmartSellNotification(message)) {
            PushNotification.handleFcmNotification(context, message, callingActivity);
        }
    }

    /**
     * This variant does not run isSmartSellNotification; the raw data string goes straight to
     * PushNotification.
     */
    public static void handleFcmNotification(Context context, String messageDataKeyValue) {
        PushNotification.handleFcmNotification(context, messageDataKeyValue);
    }

    /**
     * Throws an unchecked exception on the caller's thread; validateUser and updateToken call it
     * before posting any work.
     */
    private static void checkErrorInit() {
        if (!isInit)
            throw new RuntimeException("SmartSell has not been initialized");
    }

    private static void checkErrorValidUser() {
        if (!isValidUser)
            throw new RuntimeException("SmartSell user has not been validated");
    }

    /**
     * Posts "clear_data" with null arguments and no result handler; it does nothing when no engine
     * is cached, and returns before Dart has cleared anything.
     */
    public static void clearSdkData() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE);
                if (flutterEngine != null) {
                    MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FLUTTER_CHANNEL);
                    methodChannel.invokeMethod("clear_data", null);
                }
            }
        });
    }

    /**
     * Every log line in this class except the Firebase errors uses tag "SmartSellSDK" and the
     * prefix "flutter: Native ".
     */
    public static void printLog(String message) {
        Log.d("SmartSellSDK", "flutter: Native " + message);
    }
}
