package com.dalterix.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalterix.dravirex.activity.BaseSplashActivity;
import com.dalterix.dravirex.notification.NotificationUtil;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.PushUtil;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.pojo.Language;

import org.koin.java.standalone.KoinJavaComponent;
import org.koin.standalone.StandAloneContext;

/**
 * Entry of the DraviRex SDK for the host app: start, hand over the user, check the user's tokens,
 * open the SDK's screens, clear its data and pass on push tokens and messages.
 */
public class DraviRex {

    /**
     * Stores the backend URL and the host app's version code (sent with the server's update
     * check), and starts Koin with the SDK's modules. Koin starts only once: a second call throws
     * its "already started" exception, which the host treats as a repeat init.
     */
    public static void init(Application application, DraviRexConfig config) {
        // Uses getInstance rather than Koin because Koin is started only at the end of init.
        DraviRexSharedPreferencesNew sharedPref = DraviRexSharedPreferencesNew.getInstance(application);
        sharedPref.setBaseUrl(config.getBaseUrl());
        try {
            // The version is stored before Koin starts, so anything Koin builds later sees it.
            sharedPref.setAppVersion(application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // the stored version stays
        }
        // Start Koin last. Every other DraviRex method fetches from Koin, so init must run before
        // them.
        StandAloneContext.startKoin(DraviRexModules.get(application, config));
    }

    /**
     * Stores the session the host hands over and checks the user's language against the
     * languages the backend offers; a known language becomes the current one and the user counts
     * as signed in.
     */
    public static void setPluginData(String accessToken, String refreshToken, String userId, String name, String mobile,
                                     String email, String language, String location, GetLanguageCallback callback) {
        // Needs init to have run, since Koin must be started.
        DraviRexSharedPreferencesNew sharedPref = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        sharedPref.setAccessToken(accessToken);
        sharedPref.setRefreshToken(refreshToken);
        sharedPref.setUserId(userId);
        sharedPref.setUserName(name);
        sharedPref.setUserMobile(mobile);
        sharedPref.setUserEmail(email);
        // The tokens and profile are stored before the language check, so they stay stored even
        // when the language is rejected or the request fails.
        sharedPref.setLocation(location);
        // getLanguageList sends its second argument as the refresh token.
        KoinJavaComponent.get(LoginUtility.class).getLanguageList(accessToken, refreshToken).subscribe(state -> {
            for (Language item : state.getLanguages()) {
                // Compares short names ignoring case, and the first match wins. A null language
                // never matches and ends in onInvalidLanguage.
                if (item.getShortName().equalsIgnoreCase(language)) {
                    sharedPref.setCurrentLanguage(item.getIdLanguage(), item.getShortName());
                    // The sign-in flags are set only when the language matches.
                    sharedPref.setOtpVerified(true);
                    sharedPref.setLoggedIn(true);
                    callback.onSuccess();
                    return;
                }
            }
            callback.onInvalidLanguage();
        }, error -> callback.onFailure(error.getMessage()));
    }

    /**
     * Asks the backend whether the user's tokens are still valid. Called off the UI thread; the
     * task hears the answer on the main thread.
     */
    public static void isUserInitialized(String mobile, String accessToken, String refreshToken, ValidateUserTask task) {
        // validateTokens sends its three arguments as mobile, access_token and refresh_token.
        KoinJavaComponent.get(LoginUtility.class).validateTokens(mobile, accessToken, refreshToken).subscribe(valid -> {
            // The time is stored only when the tokens are accepted.
            KoinJavaComponent.get(DraviRexSharedPreferencesNew.class).setLastSuccessfulUserInitTime(System.currentTimeMillis());
            task.onSuccess();
        }, error -> task.onFailure(error.getMessage()));
    }

    /**
     * Opens the SDK's launch screen, which decides between sign-in, sync and home.
     */
    public static void start(Activity activity) {
        // No intent flags, so the screen opens on the caller's task.
        activity.startActivity(new Intent(activity, BaseSplashActivity.class));
    }

    /**
     * Signs the user out: push topics, the stored session and the profile picture go. The user
     * tables are wiped at the next sign-in, and the content at the next sync, because the stored
     * versions are gone with the session.
     */
    public static void clearSDKData(Context context) {
        PushUtil.unsubscribeAll();
        DraviRexSharedPreferencesNew.getInstance(context).clearPreferences();
        // The result of delete is ignored, so a missing picture is not an error.
        CoreUtil.getProfileImageFile(context).delete();
    }

    /**
     * Keeps a new push token; the home screen uploads it the next time it opens.
     */
    public static void saveFcmToken(String token, Context context) {
        DraviRexSharedPreferencesNew sharedPref = DraviRexSharedPreferencesNew.getInstance(context);
        // The token must not be null. The same token again keeps the upload flag, so it is not
        // sent twice.
        if (!token.equals(sharedPref.getFcm())) {
            sharedPref.setFcm(token);
            sharedPref.setFcmUploadedToServer(false);
        }
    }

    /**
     * Shows a DraviRex push message, given as the JSON object of its string data.
     */
    public static void handleFcmNotification(Context context, String jsonData) {
        NotificationUtil.showNotification(context, jsonData);
    }
}
