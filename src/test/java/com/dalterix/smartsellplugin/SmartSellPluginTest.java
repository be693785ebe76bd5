/*
 * Drives SmartSellPlugin through the Cordova PluginManager of a MainActivity opened by
 * HostActivityRule, so each action runs as the page would call it, against the backend replacement
 * that the base class exposes as server. call wraps its arguments into a JSONArray, requires
 * execute to accept the action and then waits for the single PluginResult sent back. initialise
 * first signs in on the backend for a real DraviRex token pair and passes it along with the
 * SmartSell settings, so the checks cover both the DraviRex preferences and the Flutter
 * preferences. As in the SDK tests, isUserInitialised is called before initialise because that is
 * the call that caches the Flutter engine.
 */
package com.dalterix.smartsellplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalterix.dravirex.activity.BaseSplashActivity;
import com.dalterix.init.DraviRexTestBase;
import com.dalterix.smartsell.sdk.SmartSell;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvobex.virtualoffice.HostActivityRule;
import com.lanvobex.virtualoffice.MainActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngineCache;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** SmartSellPlugin's actions through MainActivity's PluginManager, as the web page calls them. */
public class SmartSellPluginTest extends DraviRexTestBase {
    @Rule
    public HostActivityRule hostPage = new HostActivityRule();
    private static final String MOBILE = "9876543210";
    private MainActivity activity;
    private CordovaPlugin plugin;
    private SharedPreferences dartPrefs;

    /** Keeps the one result a plugin sends for a call. */
    public static class Answer extends CallbackContext {
        /**
         * Null until the plugin answers; a second answer would overwrite the first.
         */
        public PluginResult result;

        public Answer() {
            // With callback id "test" and no web view, results reach only the sendPluginResult
            // override below.
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }

        /** The message of an OK answer, or "error: " and the message. */
        public String await() throws InterruptedException {
            // Idles the main looper until a result arrives, failing after ten seconds.
            awaitResult(this);
            String message = result.getStrMessage();
            // getStatus returns an int, so it is compared with the OK ordinal.
            return result.getStatus() == PluginResult.Status.OK.ordinal() ? message : "error: " + message;
        }
    }

    private static void awaitResult(Answer answer) throws InterruptedException {
        await(() -> answer.result != null);
    }

    @Before
    public void setUp() {
        // Clears any engine a previous test cached, so isUserInitialised has to build a fresh one.
        FlutterEngineCache.getInstance().put(SmartSell.FLUTTER_ENGINE, null);
        activity = hostPage.open();
        // appView is read by reflection to reach the PluginManager that holds the plugin instance
        // the page uses.
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        plugin = appView.getPluginManager().getPlugin("SmartSellPlugin");
        dartPrefs = app.getSharedPreferences("FlutterSharedPreferences", 0);
    }

    private String call(String action, Object... args) throws Exception {
        Answer answer = new Answer();
        // execute returns false for an unknown action or rejected arguments, and then no answer
        // ever arrives, so the assertion fails at once instead of waiting.
        assertTrue(plugin.execute(action, new JSONArray(args), answer));
        return answer.await();
    }

    /** The DraviRex token pair the web page holds for a user: signs in on the backend. */
    public static JsonObject signIn(String baseUrl, String userId, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "verifyUserPassword/").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The form body is not URL-encoded, so the user id and password must contain no
            // characters that need encoding.
            out.write(("user_id=" + userId + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // Returns the "token" object of the reply, which holds the access_token and
            // refresh_token read in initialise.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("token");
        }
    }

    private String initialise(String language) throws Exception {
        JsonObject tokens = signIn(server.getBaseUrl(), "asha.rao", "asha-pass-1");
        // Twelve arguments: the SmartSell URL, the backend URL, the user's details and language,
        // then the SmartSell token pair followed by the DraviRex pair from signIn.
        return call("initialise", "https://smartsell.test/", server.getBaseUrl(), MOBILE, "Asha Rao", "asha@lanvobex.test",
                "Sales Officer", language, "1", "ss-access", "ss-refresh",
                tokens.get("access_token").getAsString(), tokens.get("refresh_token").getAsString());
    }

    @Test
    public void initialiseSetsUpBothSdksOnceAndARepeatIsAccepted() throws Exception {
        // Before initialise, the refusal arrives with a "Failed : " prefix.
        assertEquals("error: Failed : Something went wrong", call("isUserInitialised", MOBILE));
        assertEquals("Success", initialise("hi"));
        assertTrue(prefs().isLoggedIn());
        assertEquals("hi", prefs().getCurrentLanguage());
        assertTrue(dartPrefs.getString("flutter.user", "").contains("Asha Rao"));
        assertEquals("Success", call("isUserInitialised", MOBILE));

        // "fr" is refused, while "hi" above was accepted.
        assertEquals("error: Invalid Language", initialise("fr"));
        // Too few arguments and an unknown action both make execute return false.
        assertFalse(plugin.execute("initialise", new JSONArray().put("too few"), new Answer()));
        assertFalse(plugin.execute("noSuchAction", new JSONArray(), new Answer()));
    }

    @Test
    public void isUserInitialisedRefusesOnceAfterForceLogoutAndOnStaleTokens() throws Exception {
        call("isUserInitialised", MOBILE);
        initialise("en");
        SmartSellPluginConfig.setForceLogout(app, true);
        // The force-logout flag fails exactly one check; the next check succeeds again.
        assertEquals("error: Returning error due to force logout", call("isUserInitialised", MOBILE));
        assertEquals("Success", call("isUserInitialised", MOBILE));
        server.expireAccessTokens();
        // Once the backend expires the access tokens, the refusal carries an "Error : " prefix.
        assertTrue(call("isUserInitialised", MOBILE).startsWith("error: Error : "));
    }

    @Test
    public void openActionsStartTheSdkScreensAndClearingSignsOut() throws Exception {
        call("isUserInitialised", MOBILE);
        initialise("en");
        assertEquals("Success", call("openSmartSell"));
        assertEquals(FlutterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Success", call("openDraviRex"));
        assertEquals(BaseSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clearing answers Success before the Dart side has finished, so the test waits for the
        // user key to disappear.
        assertEquals("Success", call("cleadSdkData"));
        await(() -> !dartPrefs.contains("flutter.user"));
        assertFalse(prefs().isLoggedIn());
        assertTrue(call("isUserInitialised", MOBILE).startsWith("error: Failed : "));
    }

    @Test
    public void pushMessagesAndTokensReachBothSdks() throws Exception {
        call("isUserInitialised", MOBILE);
        initialise("en");
        assertEquals("Success", call("saveDraviRexToken", "fcm-7"));
        await(() -> "fcm-7".equals(dartPrefs.getString("flutter.fcm_token", null)));
        assertEquals("fcm-7", prefs().getFcm());
        // The token lands in both SDKs' stores, and the DraviRex side marks it as not yet
        // uploaded.
        assertFalse(prefs().isFcmUploadedToServer());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("Success", call("handleFcmNotificationSmartSell", "{\"title\":\"New poster\",\"message\":\"Open it\"}"));
        // The SmartSell notification is posted asynchronously under id 1001, so the test waits for
        // it.
        await(() -> shadowOf(manager).getNotification(1001) != null);
        assertEquals("Success", call("handleFcmNotificationDraviRex",
                "{\"title\":\"New unit\",\"message\":\"Learn it\",\"course_id\":\"1\"}"));
        Notification shown = shadowOf(manager).getNotification(2002);
        assertEquals("New unit", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // course_id arrives as the string "1" and is put on the tap intent as an int.
        assertEquals(1, tap.getIntExtra("course_id", 0));
        // Only id 2002 is posted for this message; nothing appears under 2001.
        assertNull(shadowOf(manager).getNotification(2001));
    }
}
