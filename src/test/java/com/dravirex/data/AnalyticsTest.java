/*
 * Builds Analytics over a signed-in session, with the Enalytics and Firebase switches of
 * RunTimeAppConfig set per test, then reads what the backend replacement received on its analytics
 * paths. The helper clears the Enalytics and DBHelper singletons first so each test gets instances
 * built from its own config.
 */
package com.dravirex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterix.enalytics.Enalytics;
import com.dalterix.enalytics.db.DBHelper;
import com.dravirex.BackendTestBase;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.analytics.Analytics;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Analytics sends to Enalytics (the backend's event and people URLs) and Firebase as its switches say. */
public class AnalyticsTest extends BackendTestBase {

    private Analytics analytics(boolean enalytics, boolean firebase) throws Exception {
        ReflectionHelpers.setStaticField(Enalytics.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DBHelper.class, "sInstance", null);
        signIn();
        return new Analytics(app, prefs, new RunTimeAppConfig(server.getBaseUrl(), enalytics, firebase, 9));
    }

    private boolean sent(String path, String text) {
        for (JsonObject post : server.getAnalyticsPosts(path)) {
            // Matches on the JSON text of the data field, so the text may appear anywhere inside
            // it.
            if (post.get("data").toString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void enalyticsOnSendsEventsAndUserPropertiesToTheBackend() throws Exception {
        Analytics analytics = analytics(true, false);
        analytics.sendEvent("unit_opened", "unit", "12");
        // Moving Enalytics to the background is followed by waiting for both the event and the
        // user's name, which is posted with app id 9.
        Enalytics.getInstance(app).onBackground();
        await(() -> sent("setUserEventDetails", "unit_opened") && sent("setUserDetails", "Asha Rao"));
        assertEquals("9", server.getAnalyticsPosts("setUserDetails").get(0).get("app_id").getAsString());
    }

    @Test
    public void enalyticsOffSendsNothingToTheBackend() throws Exception {
        Analytics analytics = analytics(false, false);
        analytics.sendEvent("unit_opened", "unit", "12");
        analytics.setUserProperty("team", "north");
        // An absence cannot be awaited, so the test sleeps for a fixed half second before checking
        // that both paths stayed empty.
        Thread.sleep(500);
        assertTrue(server.getAnalyticsPosts("setUserEventDetails").isEmpty());
        assertTrue(server.getAnalyticsPosts("setUserDetails").isEmpty());
    }
}
