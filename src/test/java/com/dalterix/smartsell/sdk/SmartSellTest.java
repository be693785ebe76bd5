/*
 * Tests the SmartSell SDK's static calls under Robolectric, idling the main looper after each one
 * so that queued work has run before anything is asserted. Each test starts with no cached Flutter
 * engine. isUserInitialised creates and caches one, and init, validateUser, open, setFcmToken and
 * the notification path each behave differently before and after that. Results are read from the
 * "FlutterSharedPreferences" file, whose keys carry a "flutter." prefix, from the notification
 * manager shadow and from started-intent shadows. Outcome turns every callback into plain text so
 * each check is a single string comparison.
 */
package com.dalterix.smartsell.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartSellTest {
    /**
     * The number passed to init; the tests use 9000000002 as a number that was never initialised.
     */
    private static final String MOBILE = "9000000001";
    private Application app;
    private SharedPreferences dartPrefs;

    /** Keeps how an SDK call ended. */
    static class Outcome implements InitCallback, LoginTask {
        /**
         * Stays null if no callback ran; each later callback overwrites it, so only the last
         * ending is kept.
         */
        String result;

        @Override
        public void onSuccess() {
            result = "success";
        }

        @Override
        public void onError(Throwable throwable) {
            // Prefixing "error: " lets assertions compare whole strings such as "error: Something
            // went wrong".
            result = "error: " + throwable.getMessage();
        }

        @Override
        public void success() {
            result = "success";
        }

        @Override
        public void failure(Throwable throwable) {
            result = "error: " + throwable.getMessage();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dartPrefs = app.getSharedPreferences("FlutterSharedPreferences", 0);
        // Storing null under the engine key makes the cache's get return null, so every test
        // starts in the no-engine state that init and open check for.
        FlutterEngineCache.getInstance().put(SmartSell.FLUTTER_ENGINE, null);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted work, including the callbacks the
        // helpers read next, has finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no callback has run after idling.
     */
    private String isUserInitialised(String mobile) {
        Outcome outcome = new Outcome();
        SmartSell.isUserInitialised(app, mobile, outcome);
        idle();
        return outcome.result;
    }

    /** Configures and initialises SmartSell as SmartSellPlugin's initialise does. */
    private String init(String mobile) {
        // The config is a shared instance, so the values set here are the ones a later call in the
        // same test sees.
        SmartSellConfig config = SmartSellConfig.getInstance();
        config.setBaseUrl("https://smartsell.test/");
        config.setSignatureFromUserData("Asha", "Manager", "asha@example.com", mobile);
        config.setLanguage("en");
        config.setAccessToken("access-1");
        config.setRefreshToken("refresh-1");
        config.setUserTypeId("2");
        Outcome outcome = new Outcome();
        SmartSell.init(config, outcome);
        idle();
        return outcome.result;
    }

    @Test
    public void isUserInitialisedCachesTheEngineAndAnswersForTheInitialisedNumber() throws Exception {
        // Even though the call fails before init, it leaves an engine in the cache, and init needs
        // that engine.
        assertEquals("error: Something went wrong", isUserInitialised(MOBILE));
        assertNotNull(FlutterEngineCache.getInstance().get(SmartSell.FLUTTER_ENGINE));

        assertEquals("success", init(MOBILE));
        JSONObject user = new JSONObject(dartPrefs.getString("flutter.user", null));
        assertEquals("Asha", user.getString("name"));
        // primaryColor is never set on the config, so this checks a value that init fills in on
        // its own.
        assertEquals("#1565C0", user.getString("primaryColor"));
        assertEquals("success", isUserInitialised(MOBILE));
        // After init with MOBILE, a different number is still rejected.
        assertEquals("error: Something went wrong", isUserInitialised("9000000002"));
    }

    @Test
    public void initFailsWithoutAnEngineOrWhenDartRefusesOrDoesNotAnswer() {
        // With no cached engine, init fails with a message that names the call it needs first.
        assertEquals("error: Flutter engine not started, call isUserInitialised first", init(MOBILE));
        isUserInitialised(MOBILE);
        // Once an engine exists, an empty mobile number fails inside the Flutter call instead.
        assertEquals("error: Error while executing flutter function", init(""));

        // A channel on the Dart side of the cached engine lets the test stand in for Dart. A
        // handler that answers null makes isUserInitialised fail, and removing the handler leaves
        // calls unanswered, which init reports as not implemented.
        MethodChannel dart = new MethodChannel(FlutterEngineCache.getInstance().get(SmartSell.FLUTTER_ENGINE).getDartExecutor().getDartSide(),
                SmartSell.FLUTTER_CHANNEL);
        dart.setMethodCallHandler((call, result) -> result.success(null));
        assertEquals("error: Something went wrong", isUserInitialised(MOBILE));
        dart.setMethodCallHandler(null);
        assertEquals("error: Method not implemented", init(MOBILE));
    }

    @Test
    public void validateUserChecksNumberAndUserType() {
        isUserInitialised(MOBILE);
        init(MOBILE);
        Outcome valid = new Outcome();
        // Both validations are queued before a single idle and are answered independently; "2"
        // matches the user type id given to init, and "3" does not.
        SmartSell.validateUser(MOBILE, "2", valid);
        Outcome otherType = new Outcome();
        SmartSell.validateUser(MOBILE, "3", otherType);
        idle();
        assertEquals("success", valid.result);
        assertEquals("error: Something went wrong", otherType.result);
    }

    @Test
    public void openShowsTheCachedEngineOnlyOnceOneExists() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartSell.open(activity);
        // With no engine cached, open starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        isUserInitialised(MOBILE);
        SmartSell.open(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlutterActivity.class.getName(), started.getComponent().getClassName());
        // Building the started intent into a real FlutterActivity attaches it to the cached
        // engine; afterwards the init_route preference is expected to read "dummy".
        Robolectric.buildActivity(FlutterActivity.class, started).setup();
        idle();
        assertEquals("dummy", dartPrefs.getString("flutter.init_route", null));
    }

    @Test
    public void clearDataForgetsTheUserAndTheTokenReachesDartOnceAnEngineExists() {
        SmartSell.setFcmToken("token-0");
        idle();
        // A token set before any engine exists is not written to the Dart preferences.
        assertNull(dartPrefs.getString("flutter.fcm_token", null));

        isUserInitialised(MOBILE);
        init(MOBILE);
        SmartSell.setFcmToken("token-1");
        idle();
        assertEquals("token-1", dartPrefs.getString("flutter.fcm_token", null));

        SmartSell.clearSdkData();
        idle();
        // After clearing, the same number is no longer initialised.
        assertEquals("error: Something went wrong", isUserInitialised(MOBILE));
    }

    private Notification notify(String json) {
        SmartSell.handleFcmNotification(app, json);
        idle();
        // Looks up notification id 1001 and returns null if nothing was posted under it.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
    }

    private static String tapRoute(Notification notification) {
        // The tap PendingIntent can hold several intents; the route is read from the last one.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1].getStringExtra("route");
    }

    @Test
    public void contentNotificationOpensItsViewWhenDartKnowsTheContent() throws Exception {
        String poster = "{\"smart_sell_sdk\":\"1\",\"title\":\"New poster\",\"message\":\"Open it\","
                + "\"action_target\":\"poster\",\"action_text\":\"View\",\"extra_data\":\"42\"}";
        // Signed out: the notification goes on the content_updates channel with no action buttons,
        // and a tap opens "/".
        Notification signedOut = notify(poster);
        assertEquals("content_updates", signedOut.getChannelId());
        assertEquals("New poster", signedOut.extras.getString(Notification.EXTRA_TITLE));
        assertNull(signedOut.actions);
        assertEquals("/", tapRoute(signedOut));

        isUserInitialised(MOBILE);
        init(MOBILE);
        Notification signedIn = notify(poster);
        assertEquals("View", signedIn.actions[0].title.toString());
        assertEquals("notificationView", tapRoute(signedIn));
        // The new entry sits at index 1 of the stored list; its id comes from extra_data, and
        // notification_data holds the message JSON, including action_text.
        JSONObject inserted = new JSONArray(dartPrefs.getString("flutter.notifications", null)).getJSONObject(1);
        assertEquals("42", inserted.getString("id"));
        assertEquals("View", new JSONObject(inserted.getString("notification_data")).getString("action_text"));

        // When Dart answers null for the content, the tap route falls back to "/".
        new MethodChannel(FlutterEngineCache.getInstance().get(SmartSell.FLUTTER_ENGINE).getDartExecutor().getDartSide(),
                SmartSell.FLUTTER_CHANNEL).setMethodCallHandler((call, result) -> result.success(null));
        assertEquals("/", tapRoute(notify(poster)));
    }

    @Test
    public void syncScreenshotAndUntitledMessagesShowNothing() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        notify("{\"title\":\"Refresh\",\"message\":\"m\",\"sync\":\"true\"}");
        notify("{\"title\":\"Refresh\",\"message\":\"m\",\"potd_sync\":\"true\"}");
        notify("{\"enable_screenshot\":\"false\",\"title\":\"t\",\"message\":\"m\"}");
        notify("{\"message\":\"no title\"}");
        // Sync, POTD sync, screenshot-switch and untitled messages each post nothing, so the
        // manager holds zero notifications.
        assertEquals(0, shadowOf(manager).size());

        // A message without the smart_sell_sdk flag goes on the "others" channel, yet it still
        // opens notificationView and is stored, even with no user initialised.
        Notification potd = notify("{\"title\":\"Poster of the day\",\"message\":\"m\",\"action_target\":\"potd\",\"action_text\":\"See\"}");
        assertEquals("others", potd.getChannelId());
        assertEquals("notificationView", tapRoute(potd));
        assertTrue(dartPrefs.getString("flutter.notifications", "").contains("Poster of the day"));
    }
}
