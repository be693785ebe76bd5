/*
 * Tests the Flutter plugin through a Dart-side MethodChannel on a new engine, with replies
 * gathered in Reply objects. sendEvent reports an uninitialized client until initialize has run;
 * after initialize, events and people properties are flushed to the AnalyticsServer.
 * getPlatformVersion is answered, and other methods get notImplemented. Both the Java client
 * singletons and the Kotlin helper's enalytics and isInitialized fields are reset before each
 * test.
 */
package com.dalterix.flutterenalytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.dalterix.enalytics.AnalyticsServer;
import com.dalterix.enalytics.Enalytics;
import com.dalterix.enalytics.db.DBHelper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterenalyticsPluginTest {
    private AnalyticsServer server;
    private MethodChannel dart;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(Enalytics.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DBHelper.class, "sInstance", null);
        // Also resets the helper's enalytics and isInitialized fields, so sendEvent before
        // initialize takes the uninitialized path.
        ReflectionHelpers.setField(EnalyticUtil.Companion.getInstance(), "enalytics", null);
        ReflectionHelpers.setField(EnalyticUtil.Companion.getInstance(), "isInitialized", false);
        server = new AnalyticsServer();
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        // Calls sent on this Dart side reach the engine's handler for the same channel name.
        dart = new MethodChannel(engine.getDartExecutor().getDartSide(), "com.dalterix.flutterenalytics/Enalytics");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        dart.invokeMethod(method, arguments, reply);
        // Idling the main looper delivers the answer into the Reply before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Reads the arguments as key, value pairs; an odd count throws on the last key.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void dartInitializesEnalyticsAndSendsEvents() throws Exception {
        Map<String, Object> event = map("eventName", "poster_seen", "properties", map("id", "4"));
        assertEquals("Initialize Enalytic before sending event", call("sendEvent", event).value);

        assertEquals("success", call("initialize", map("appId", 9L, "userId", "user-2", "baseUrl", server.url(""),
                "distinctId", "distinct-2", "peopleProperties", map("team", "north"))).kind);
        Reply sent = call("sendEvent", event);
        assertEquals("success", sent.kind);
        // Events are only posted on a flush, so it is forced here on the client singleton the
        // plugin set up.
        Enalytics.getInstance(RuntimeEnvironment.getApplication()).onBackground();
        // row() returns the first row whose JSON contains the text, so "north" picks the people
        // row carrying the team property.
        server.await(() -> server.row("setUserEventDetails", "poster_seen") != null && server.row("setUserDetails", "north") != null);
        assertEquals("9", server.row("setUserEventDetails", "poster_seen").getString("app_id"));
        assertEquals("4", server.row("setUserEventDetails", "poster_seen").getString("id"));
        assertEquals("user-2", server.row("setUserDetails", "north").getString("user_id"));
    }

    @Test
    public void platformVersionAndUnknownMethods() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null).value);
        assertEquals("notImplemented", call("track", null).kind);
    }
}
