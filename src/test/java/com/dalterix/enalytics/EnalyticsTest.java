/*
 * Tests the analytics client against AnalyticsServer on 127.0.0.1. The client stores events and
 * people properties in local tables and posts them on a flush. Rows are flagged sent or kept
 * according to the response status, and sent rows are later cleared. The client, the database
 * helper and the lifecycle callbacks' session start time are static state, so each test resets or
 * sets them before use. Checks read both the server's received posts and the local row counts.
 */
package com.dalterix.enalytics;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.DatabaseUtils;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalterix.enalytics.db.DBHelper;
import com.dalterix.enalytics.utils.EnalyticsActivityLifecycleCallbacks;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EnalyticsTest {
    private Application app;
    private AnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        // Clears both static singletons, so each test builds a new client and database helper
        // instead of reusing the last test's.
        ReflectionHelpers.setStaticField(Enalytics.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DBHelper.class, "sInstance", null);
        app = RuntimeEnvironment.getApplication();
        server = new AnalyticsServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Enalytics initialize() {
        // App id 7 comes back as the string "7" in each row, because AnalyticsServer copies it
        // from the post's form field. Events and people go to the /events and /people paths.
        return Enalytics.getInstance(app).initialize(7, "user-1", "distinct-1", server.url("events"), server.url("people"));
    }

    private long unsent(String table) {
        // Only rows whose sync column is "0" count as unsent; stored() counts every row in the
        // table, sent or not.
        return DatabaseUtils.queryNumEntries(DBHelper.getInstance(app).getReadableDatabase(), table, "sync=?", new String[]{"0"});
    }

    private long stored(String table) {
        return DatabaseUtils.queryNumEntries(DBHelper.getInstance(app).getReadableDatabase(), table);
    }

    @Test
    public void initializePostsFirstOpenAndDeviceAndFlushesClearWhatWasSent() throws Exception {
        Enalytics enalytics = initialize();
        // Initialize alone posts a first_open event and one people row of device properties.
        server.await(() -> server.rows("people").size() == 1 && unsent("events") + unsent("properties") == 0);
        JSONObject firstOpen = server.rows("events").get(0);
        assertEquals("first_open", firstOpen.getString("event"));
        assertEquals("user-1", firstOpen.getString("user_id"));
        assertEquals("distinct-1", firstOpen.getString("distinctid"));
        assertEquals("7", firstOpen.getString("app_id"));
        assertEquals("Android", server.rows("people").get(0).getJSONObject("set").getString("android_os"));

        enalytics.track("lesson_opened", new JSONObject().put("lesson", "3"));
        // Two onBackground calls in a row still lead to exactly two event rows on the server, so
        // the lesson_opened event is posted once.
        enalytics.onBackground();
        enalytics.onBackground();
        server.await(() -> server.rows("events").size() == 2 && unsent("events") == 0);
        assertEquals("3", server.rows("events").get(1).getString("lesson"));
        enalytics.onBackground();
        // A further onBackground empties both tables while the event count stays at 2, so clearing
        // resends nothing.
        server.await(() -> stored("events") + stored("properties") == 0);
        assertEquals(2, server.rows("events").size());
    }

    @Test
    public void failedPostKeepsTheRowsUntilAFlushSucceedsAndOptOutDropsEvents() throws Exception {
        // With status 500 the posts still reach the server's list, but the rows stay unsent:
        // first_open and poster_seen make 2 events, and the device properties make 1 people row.
        server.status = 500;
        Enalytics enalytics = initialize();
        enalytics.trackMap("poster_seen", null);
        server.await(() -> server.rows("people").size() == 1 && unsent("events") == 2);
        assertEquals(1, unsent("properties"));

        server.status = 200;
        // Events and people changes made while opted out are dropped. The next flush resends the
        // kept rows, so first_open appears twice, and the second people post is identical to the
        // first without "hidden".
        enalytics.optOutOfTracking(true);
        enalytics.track("hidden");
        enalytics.getPeople().set("hidden", 1);
        enalytics.optOutOfTracking(false);
        enalytics.onBackground();
        server.await(() -> server.rows("people").size() == 2 && unsent("events") + unsent("properties") == 0);
        assertEquals(Arrays.asList("first_open", "first_open", "poster_seen"), server.values("events", "event"));
        assertEquals(server.rows("people").get(0).toString(), server.rows("people").get(1).toString());
    }

    @Test
    public void peopleSetAndUnsetGoToThePeopleUrl() throws Exception {
        Enalytics enalytics = initialize();
        server.await(() -> server.rows("people").size() == 1 && unsent("properties") == 0);
        enalytics.getPeople().set("plan", "gold");
        // Set and unset each produce a separate people row: index 1 holds the set, and index 2
        // holds the unset array.
        enalytics.getPeople().unset("plan");
        enalytics.onBackground();
        server.await(() -> server.rows("people").size() == 3);
        assertEquals("gold", server.rows("people").get(1).getJSONObject("set").getString("plan"));
        assertEquals("plan", server.rows("people").get(2).getJSONArray("unset").getString(0));
    }

    @Test
    public void backgroundTracksASessionOfAtLeastTenSeconds() throws Exception {
        Enalytics enalytics = initialize();
        server.await(() -> server.rows("events").size() == 1 && unsent("events") == 0);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Moves the session start 12 s back, so pausing the only activity and advancing the looper
        // by CHECK_DELAY records a session whose length begins with "12".
        ReflectionHelpers.setStaticField(EnalyticsActivityLifecycleCallbacks.class, "sStartSessionTime",
                (double) (System.currentTimeMillis() - 12_000));
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(EnalyticsActivityLifecycleCallbacks.CHECK_DELAY));
        server.await(() -> server.rows("events").size() == 2 && unsent("events") == 0);
        assertTrue(server.rows("events").get(1).getString("session_length").startsWith("12"));

        // Resuming and pausing at once gives a session shorter than ten seconds, so no session
        // event is stored. The flushed list then ends with marker right after the first session.
        screen.resume().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(EnalyticsActivityLifecycleCallbacks.CHECK_DELAY));
        enalytics.track("marker");
        enalytics.onBackground();
        server.await(() -> server.rows("events").size() == 3);
        assertEquals(Arrays.asList("first_open", "session", "marker"), server.values("events", "event"));
    }
}
