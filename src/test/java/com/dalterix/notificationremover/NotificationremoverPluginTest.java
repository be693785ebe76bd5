/*
 * Tests the notificationremover plugin through a Dart-side channel. clear_notification cancels
 * only the given id, and other methods answer notImplemented. enable_screenshot sets or clears
 * FLAG_SECURE on the window of the attached activity, and it must still reach the new activity
 * after a configuration-change detach and reattach. Each test gets a fresh engine and channel.
 */
package com.dalterix.notificationremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import com.dalterix.flutterenalytics.Reply;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationremoverPluginTest {
    private Context app;
    private FlutterEngine engine;
    private MethodChannel dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        engine = new FlutterEngine(app);
        dart = new MethodChannel(engine.getDartExecutor().getDartSide(), "notificationremover");
    }

    private Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        dart.invokeMethod(method, arguments, reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test
    public void clearNotificationCancelsItsIdAndOtherMethodsAreNotImplemented() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Notification.Builder with a channel id needs the channel to exist, so "others" is
        // created before either notify.
        manager.createNotificationChannel(new NotificationChannel("others", "Other Updates", NotificationManager.IMPORTANCE_HIGH));
        manager.notify(5, new Notification.Builder(app, "others").setSmallIcon(android.R.drawable.star_on).build());
        manager.notify(6, new Notification.Builder(app, "others").setSmallIcon(android.R.drawable.star_on).build());

        // Only id 5 is cancelled; 6 stays posted, so the call does not clear everything.
        assertEquals(true, call("clear_notification", 5).value);
        assertNull(shadowOf(manager).getNotification(5));
        assertNotNull(shadowOf(manager).getNotification(6));
        assertEquals("notImplemented", call("remove_all", null).kind);
    }

    @Test
    public void enableScreenshotSetsTheSecureFlagOfTheShowingActivity() {
        // Caching the engine under "screen" lets the FlutterActivity built below run on it, so the
        // plugin's calls target that activity's window.
        FlutterEngineCache.getInstance().put("screen", engine);
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class,
                FlutterActivity.withCachedEngine("screen").build(app)).setup().get();
        int secure = WindowManager.LayoutParams.FLAG_SECURE;

        // false sets FLAG_SECURE, which blocks screenshots; true clears it again. The mask
        // isolates that one bit from the other window flags.
        assertEquals(true, call("enable_screenshot", false).value);
        assertEquals(secure, activity.getWindow().getAttributes().flags & secure);
        assertEquals(true, call("enable_screenshot", true).value);
        assertEquals(0, activity.getWindow().getAttributes().flags & secure);
        // Drops the cached engine so it does not outlive this test.
        FlutterEngineCache.getInstance().put("screen", null);
    }

    @Test
    public void enableScreenshotReachesTheActivityShownAfterARotation() {
        // A plugin instance is attached by hand to the engine and a first activity, then detached
        // for a configuration change and reattached to a second activity. The secure flag must
        // land on the second activity's window.
        NotificationremoverPlugin plugin = new NotificationremoverPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, engine));
        plugin.onAttachedToActivity(new ActivityPluginBinding(Robolectric.buildActivity(Activity.class).setup().get()));
        plugin.onDetachedFromActivityForConfigChanges();
        Activity rotated = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(rotated));

        call("enable_screenshot", false);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, rotated.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
