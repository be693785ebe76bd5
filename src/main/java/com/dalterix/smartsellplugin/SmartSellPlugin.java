/*
 * Maps Cordova JavaScript action names to calls on the SmartSell and DraviRex SDKs and replies
 * through the CallbackContext. "initialise" stores the twelve arguments in SmartSellPluginConfig
 * and DraviRexPluginConfig, starts SmartSell and, only once that succeeds, starts DraviRex and
 * hands it the user data. "isUserInitialised" later checks SmartSell first and then rebuilds
 * DraviRex from the values saved by "initialise". Work runs on the UI thread or the Cordova thread
 * pool, so execute returns true before most results reach JavaScript.
 */
package com.dalterix.smartsellplugin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalterix.init.GetLanguageCallback;
import com.dalterix.init.DraviRex;
import com.dalterix.init.DraviRexConfig;
import com.dalterix.init.ValidateUserTask;
import com.dalterix.smartsell.sdk.InitCallback;
import com.dalterix.smartsell.sdk.SmartSell;
import com.dalterix.smartsell.sdk.SmartSellConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cordova bridge that forwards JS actions to the SmartSell and DraviRex SDKs. Returning false
 * from execute tells Cordova that the action is unknown.
 */
public class SmartSellPlugin extends CordovaPlugin {

    /**
     * Only "initialise" is matched case-sensitively and needs exactly 12 arguments; the other
     * names are matched ignoring case. Example: "initialise" with 11 arguments fails the length
     * check, matches no other branch, and execute returns false. The data.getString(0) calls sit
     * outside any try block, so a missing argument throws a JSONException out of execute.
     */
    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("initialise") && data.length() == 12) {
            init(data, callbackContext);
            Log.d("SmartSellPlugin", "executed initialise");
            return true;
        } else if (action.equalsIgnoreCase("isUserInitialised")) {
            String mobileNumber = data.getString(0);
            isUserInitialised(mobileNumber, callbackContext);
            Log.d("SmartSellPlugin", "executed isUserInitialised");
            return true;
        } else if (action.equalsIgnoreCase("openSmartSell")) {
            openSmartSell(callbackContext);
            Log.d("SmartSellPlugin", "executed openSmartSell");
            return true;
        } else if (action.equalsIgnoreCase("openDraviRex")) {
            openDraviRex(callbackContext);
            Log.d("SmartSellPlugin", "executed openDraviRex");
            return true;
        } else if (action.equalsIgnoreCase("cleadSdkData")) {
            clearSdkData(callbackContext);
            Log.d("SmartSellPlugin", "executed cleadSdkData");
            return true;
        } else if (action.equalsIgnoreCase("handleFcmNotificationSmartSell")) {
            String message = data.getString(0);
            handleFcmNotificationSmartSell(message, callbackContext);
            Log.d("SmartSellPlugin", "executed handleFcmNotificationSmartSell");
            return true;
        } else if (action.equalsIgnoreCase("handleFcmNotificationDraviRex")) {
            String message = data.getString(0);
            handleFcmNotificationDraviRex(message, callbackContext);
            Log.d("SmartSellPlugin", "executed handleFcmNotificationDraviRex");
            return true;
        } else if (action.equalsIgnoreCase("saveDraviRexToken")) {
            String token = data.getString(0);
            saveDraviRexToken(token, callbackContext);
            Log.d("SmartSellPlugin", "executed saveDraviRexToken");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expected argument order: 0 base URL, 1 DraviRex base URL, 2 mobile, 3 name, 4 email, 5
     * designation, 6 language, 7 user type id, 8–9 SmartSell access and refresh tokens, 10–11
     * DraviRex access and refresh tokens.
     */
    private void init(JSONArray inputArray, CallbackContext callbackContext) {
        // Any exception thrown while reading, saving or starting SmartSell is reported as "Failed
        // : " plus its message; failures in the later asynchronous steps arrive through the
        // callbacks instead.
        try {
            Context context = cordova.getContext();
            String smartSellBaseUrl = inputArray.getString(0);
            String draviRexBaseUrl = inputArray.getString(1);
            String mobileNumber = inputArray.getString(2);
            String name = inputArray.getString(3);
            String email = inputArray.getString(4);
            String designation = inputArray.getString(5);
            String language = inputArray.getString(6);
            String userTypeId = inputArray.getString(7);
            String smartSellAccessToken = inputArray.getString(8);
            String smartSellRefreshToken = inputArray.getString(9);
            String draviRexAccessToken = inputArray.getString(10);
            String draviRexRefreshToken = inputArray.getString(11);

            // save data
            // smart sell
            SmartSellPluginConfig.setBaseURL(context, smartSellBaseUrl);
            SmartSellPluginConfig.setNumber(context, mobileNumber);
            SmartSellPluginConfig.setName(context, name);
            SmartSellPluginConfig.setEmail(context, email);
            SmartSellPluginConfig.setDesignation(context, designation);
            SmartSellPluginConfig.setLanguage(context, language);
            SmartSellPluginConfig.setUserType(context, userTypeId);
            SmartSellPluginConfig.setAccessToken(context, smartSellAccessToken);
            SmartSellPluginConfig.setRefreshToken(context, smartSellRefreshToken);

            // smart skill
            DraviRexPluginConfig.setBaseURL(context, draviRexBaseUrl);
            DraviRexPluginConfig.setAccessToken(context, draviRexAccessToken);
            DraviRexPluginConfig.setRefreshToken(context, draviRexRefreshToken);
            DraviRexPluginConfig.setName(context, name);
            DraviRexPluginConfig.setEmail(context, email);
            DraviRexPluginConfig.setMobile(context, mobileNumber);
            DraviRexPluginConfig.setLanguageShortForm(context, language);


            // Reads back the values just stored, so SmartSell is configured from the persisted
            // config rather than from the raw arguments; name, designation, email and mobile are
            // combined by setSignatureFromUserData.
            SmartSellPluginConfig pluginConfig = SmartSellPluginConfig.getInstance(context);

            SmartSellConfig smartSellConfig = SmartSellConfig.getInstance();
            smartSellConfig.setBaseUrl(pluginConfig.base_url);
            smartSellConfig.setSignatureFromUserData(pluginConfig.name, pluginConfig.designation, pluginConfig.email, pluginConfig.mobile);
            smartSellConfig.setLanguage(pluginConfig.language);
            smartSellConfig.setAccessToken(pluginConfig.accessToken);
            smartSellConfig.setRefreshToken(pluginConfig.refreshToken);
            smartSellConfig.setUserTypeId(pluginConfig.userType);

            // Built now but used only inside onSuccess, once SmartSell init has succeeded.
            DraviRexConfig config = new DraviRexConfig.Builder(draviRexBaseUrl).build();
            SmartSell.init(smartSellConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    // DraviRex is only started after SmartSell init succeeds, on the UI thread.
                    cordova.getActivity().runOnUiThread(() -> {
                        try {
                            // DraviRex.init needs an Application, so the application context is
                            // cast to one.
                            DraviRex.init((Application) context.getApplicationContext(), config);
                        } catch (Exception e) {
                            // The "Koin already started" exception is treated as a repeat init and
                            // setup continues. Any other exception ends the call with an error.
                            if (!"Koin is already started. Run startKoin only once or use loadKoinModules".equalsIgnoreCase(e.getMessage())) {
                                callbackContext.error("Exception : " + e.getMessage());
                                return;
                            }
                        }
                        // Each GetLanguageCallback outcome ends the JavaScript call: "Success",
                        // "Invalid Language", or "Error : " plus the message.
                        DraviRex.setPluginData(draviRexAccessToken, draviRexRefreshToken, "", name, mobileNumber, email, language, "", new GetLanguageCallback() {
                            @Override
                            public void onSuccess() {
                                callbackContext.success("Success");
                            }

                            @Override
                            public void onInvalidLanguage() {
                                callbackContext.error("Invalid Language");
                            }

                            @Override
                            public void onFailure(String message) {
                                callbackContext.error("Error : " + message);
                            }
                        });
                    });
                }

                @Override
                public void onError(Throwable error) {
                    // A SmartSell init failure ends the JavaScript call here, and DraviRex is not
                    // started.
                    callbackContext.error("Failed : " + error.getMessage());
                }
            });
        } catch (Exception ex) {
            callbackContext.error("Failed : " + ex.getMessage());
        }
    }


    /**
     * When the saved forceLogout flag is set, it is cleared first, so only this one call is
     * affected. SmartSell.isUserInitialised is still called, which creates and caches the Flutter
     * engine, but JavaScript gets an error whatever the result. Otherwise SmartSell is checked
     * first and DraviRex second, and success is reported only if both pass.
     */
    private void isUserInitialised(String mobileNumber, CallbackContext callbackContext) {
        try {
            Context context = cordova.getContext();
            boolean isForceLogout = SmartSellPluginConfig.getInstance(context).forceLogout;
            if (isForceLogout) {
                SmartSellPluginConfig.setForceLogout(context, false);
                SmartSell.isUserInitialised(context, mobileNumber, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        callbackContext.error("Returning error due to force logout");
                    }

                    @Override
                    public void onError(Throwable error) {
                        callbackContext.error("Returning error due to force logout");
                    }
                });
                return;
            }

            SmartSell.isUserInitialised(context, mobileNumber, new InitCallback() {
                @Override
                public void onSuccess() {
                    // The DraviRex check runs on the Cordova thread pool, off the UI thread.
                    cordova.getThreadPool().execute(() -> {
                        DraviRexPluginConfig pluginConfig = DraviRexPluginConfig.getInstance(context);
                        // A saved base URL must be longer than 5 characters. Example: null or
                        // "http:" (5 characters) gives "Failed : Please initialise the SDK once".
                        if (pluginConfig.base_url != null && pluginConfig.base_url.length() > 5) {
                            DraviRexConfig config = new DraviRexConfig.Builder(pluginConfig.base_url).build();
                            try {
                                DraviRex.init((Application) context.getApplicationContext(), config);
                            } catch (Exception e) {
                                if (!"Koin is already started. Run startKoin only once or use loadKoinModules".equalsIgnoreCase(e.getMessage())) {
                                    callbackContext.error("Exception : " + e.getMessage());
                                    return;
                                }
                            }
                            // Uses the tokens saved by the last "initialise", not fresh ones
                            // passed in from JavaScript.
                            DraviRex.isUserInitialized(mobileNumber, pluginConfig.accessToken, pluginConfig.refreshToken, new ValidateUserTask() {
                                @Override
                                public void onSuccess() {
                                    callbackContext.success("Success");
                                }

                                @Override
                                public void onFailure(String message) {
                                    callbackContext.error("Error : " + message);
                                }
                            });
                        } else {
                            callbackContext.error("Failed : Please initialise the SDK once");
                        }
                    });
                }

                @Override
                public void onError(Throwable error) {
                    callbackContext.error("Failed : " + error.getMessage());
                }
            });
        } catch (Exception ex) {
            callbackContext.error("Failed : " + ex.getMessage());
        }
    }


    /**
     * Runs on the UI thread because SmartSell.open invokes the channel directly and starts an
     * activity. Success is reported even when no engine is cached and nothing opens.
     */
    private void openSmartSell(CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            SmartSell.open(cordova.getActivity());
            callbackContext.success("Success");
        });
    }

    /**
     * Success is reported as soon as DraviRex.start returns, on the UI thread.
     */
    private void openDraviRex(CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            DraviRex.start(cordova.getActivity());
            callbackContext.success("Success");
        });

    }

    /**
     * SmartSell.clearSdkData only posts "clear_data", so success reaches JavaScript before the
     * Flutter side has cleared its data.
     */
    private void clearSdkData(CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            DraviRex.clearSDKData(cordova.getContext());
            SmartSell.clearSdkData();
            callbackContext.success("Success");
        });
    }

    /**
     * The same push token goes to both SDKs. SmartSell drops it without notice when it is empty or
     * no engine is cached, and success is still reported.
     */
    private void saveDraviRexToken(String pushNotificationToken, CallbackContext callbackContext) {
        try {
            Context context = cordova.getContext();
            // The try block covers only scheduling the task; exceptions thrown inside the pool
            // task are not sent to callbackContext.
            cordova.getThreadPool().execute(() -> {
                SmartSell.setFcmToken(pushNotificationToken);
                DraviRex.saveFcmToken(pushNotificationToken, context);
                callbackContext.success("Success");
            });
        } catch (Exception ex) {
            callbackContext.error("Failed : " + ex.getMessage());
        }
    }

    /**
     * Uses the string overload, which skips the isSmartSellNotification check and forwards the raw
     * data.
     */
    private void handleFcmNotificationSmartSell(String pushNotificationData, CallbackContext callbackContext) {
        try {
            Context context = cordova.getContext();
            cordova.getThreadPool().execute(() -> {
                SmartSell.handleFcmNotification(context, pushNotificationData);
                callbackContext.success("Success");
            });
        } catch (Exception ex) {
            callbackContext.error("Failed : " + ex.getMessage());
        }
    }

    /**
     * Hands the raw notification data string to DraviRex on the thread pool and reports success
     * once that call returns.
     */
    private void handleFcmNotificationDraviRex(String pushNotificationData, CallbackContext callbackContext) {
        try {
            Context context = cordova.getContext();
            cordova.getThreadPool().execute(() -> {
                DraviRex.handleFcmNotification(context, pushNotificationData);
                callbackContext.success("Success");
            });
        } catch (Exception ex) {
            callbackContext.error("Failed : " + ex.getMessage());
        }
    }


}
