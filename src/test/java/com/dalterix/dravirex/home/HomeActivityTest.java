/*
 * Drives the home activity under Robolectric and checks what it does on start: which tab the
 * bottom menu and the back key select, that a recreated activity still builds its tab fragments,
 * whether the window carries FLAG_SECURE, that a stored push token reaches the server fixture,
 * that a daily alarm is set and its firing posts a notification, and that a version marked as
 * killed gets an update dialog. Each test starts its own activity through the base class's start
 * helper and polls with await where the work finishes after the triggering call returns.
 */
package com.dalterix.dravirex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseSplashActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.adapter.HomeTabsViewpagerAdapter;
import com.dalterix.dravirex.fragments.FragmentProgress;
import com.dalterix.init.DraviRex;

import com.dravirex.viewmodel.AppConfig;

import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/**
 * The home screen's tabs, its screenshot setting, the push token upload, the daily in-app
 * notification and the block of a killed app version.
 */
public class HomeActivityTest extends ScreenTestBase {

    @Test
    public void bottomMenuSwitchesTabsAndBackReturnsHome() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The home tab is page 0 before any menu tap.
        assertEquals(0, pager.getCurrentItem());
        home.onClick(home.findViewById(R.id.bottom_menu_skill));
        // The switch is awaited rather than asserted at once, since it can land after onClick
        // returns; skills is page 1 and profile is page 2.
        await(() -> pager.getCurrentItem() == 1);
        home.onClick(home.findViewById(R.id.bottom_menu_profile));
        await(() -> pager.getCurrentItem() == 2);
        // Back from another tab returns to page 0 instead of closing; only the second back, taken
        // from page 0, finishes the activity.
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRestoredHomeStillReachesItsTabs() {
        // recreate() tears the activity down and builds it again, so the map read below belongs to
        // the rebuilt adapter.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().recreate().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Page 1 of the rebuilt adapter must again hold a FragmentProgress.
        assertTrue(((HomeTabsViewpagerAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(1) instanceof FragmentProgress);
    }

    @Test
    public void screenshotsAreBlockedOnlyWhenTheConfigSaysSo() throws Exception {
        // The synced config has screenshotEnabled false.
        HomeActivity blocked = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Masking the flags isolates FLAG_SECURE; a non-zero result means screenshots are blocked.
        assertTrue((blocked.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Saving the config alone changes nothing here: the AppConfig held by Koin must re-read it
        // with update() before the next activity starts.
        prefs.saveRemoteAppConfig("{\"screenshotEnabled\":true}");
        KoinJavaComponent.get(AppConfig.class).update();
        // A second, fresh activity reads the updated config; the first one was created with the
        // old value.
        HomeActivity open = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertEquals(0, open.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void theSavedPushTokenIsUploaded() throws Exception {
        // The token is stored before the activity starts, so the upload has to come from home's
        // startup.
        DraviRex.saveFcmToken("token-1", app);
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Polls the server fixture's user profile until its fcm field holds the saved token.
        await(() -> "token-1".equals(server.getUserRecord("asha.rao").getAsJsonObject("profile").get("fcm").getAsString()));
        // The preference recording a finished upload must also become true.
        await(prefs::isFcmUploadedToServer);
    }

    @Test
    public void homeSchedulesTheServersInAppNotificationAtItsHour() throws Exception {
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The alarm is set asynchronously, so the test waits for it before reading it.
        await(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Calendar reads the trigger time in the default time zone, so 18 is a local hour; the
        // interval makes the alarm repeat once a day.
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Firing the alarm delivers its pending intent, which is expected to post notification id
        // 1002 with text from the synced content.
        alarms.fireAlarm(alarm);
        await(() -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1002) != null);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1002);
        assertEquals("Keep going", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Finish First impressions today.", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theHostAppsVersionIsCurrentAndAKilledOneIsBlocked() throws Exception {
        // DraviRex.init stored the host app's version code; the sync before this test accepted it.
        assertEquals(1, prefs.getAppVersion());
        prefs.setAppVersion(3); // killed
        // Once logged in, the splash is expected to start a further activity, captured below.
        prefs.setLoggedIn(true);
        BaseSplashActivity splash = start(BaseSplashActivity.class, new Intent(app, BaseSplashActivity.class));
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The intent the splash started is run as HomeActivity; the update dialog is looked for
        // there, not on the splash.
        HomeActivity home = start(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.sk_update_required_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
