/*
 * Checks the warn and kill decision made by Utililty.checkKillAndWarnVersion from the flags in
 * prefs, and the user data that prefs stores. The check returns true when it posts a sticky
 * WarnKillEvent. A warning is held back once the last warned date equals today's day of the month,
 * while a kill is still reported. Clearing the preferences drops the user but keeps the app
 * version.
 */
package com.dravirex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.common.events.WarnKillEvent;
import com.dravirex.data.network.pojo.UserDataObjectFromServer;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** DraviRexSharedPreferencesNew and the kill/warn check on it. */
public class PrefsTest extends BackendTestBase {

    @Test
    public void killAndWarnChecks() {
        // With neither flag set, nothing is posted and the check returns false.
        assertFalse(Utililty.checkKillAndWarnVersion(prefs));
        prefs.setWarnApp(true);
        assertTrue(Utililty.checkKillAndWarnVersion(prefs));
        assertFalse(EventBus.getDefault().getStickyEvent(WarnKillEvent.class).isKill());
        // Recording today as the last warned day makes the same warn flag return false.
        prefs.setLastWarnedDate(new GregorianCalendar().get(Calendar.DAY_OF_MONTH));
        assertFalse(Utililty.checkKillAndWarnVersion(prefs));
        // The day's earlier warning does not hold back a kill, and the event posted for it reports
        // isKill.
        prefs.setKillApp(true);
        assertTrue(Utililty.checkKillAndWarnVersion(prefs));
        assertTrue(EventBus.getDefault().getStickyEvent(WarnKillEvent.class).isKill());
    }

    @Test
    public void userDataAndClearing() {
        // The signature field parsed here holds only separators. Even so, the stored user data
        // later gives back a signature that contains the location.
        UserDataObjectFromServer user = new Gson().fromJson("{\"user_id\":42,\"name\":\"Ravi\",\"email\":\"r@x.test\","
                + "\"location\":\"Delhi\",\"mobile_number\":\"91\",\"signature\":\";;;\",\"user_properties\":[{\"key\":\"k\",\"value\":\"v\"}]}",
                UserDataObjectFromServer.class);
        prefs.setAppVersion(7);
        prefs.setUserData(user);
        assertEquals("42", prefs.getUserId());
        assertEquals("v", prefs.getUserProperties().get(0).getValue());
        assertEquals("Ravi", prefs.getUserData().getName());
        assertTrue(prefs.getUserData().getSignature().contains("Delhi"));
        // clearPreferences empties the user id but leaves the app version at 7.
        prefs.clearPreferences();
        assertEquals("", prefs.getUserId());
        assertEquals(7, prefs.getAppVersion());
    }
}
