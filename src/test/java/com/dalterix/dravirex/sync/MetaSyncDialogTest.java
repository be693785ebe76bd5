/*
 * Tests run the splash screen's sync dialog against the local backend after initDraviRex and
 * signIn. The cases are a full run that uploads local progress and moves to the home screen, a run
 * that fails once the server is stopped, a run whose tokens no longer work, and the scheduled
 * progress upload. The tests share the signed-in user's server record, the user database written
 * through OverallCompletion, and the preferences. Their checks read these after the looper-driven
 * work completes.
 */
package com.dalterix.dravirex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseSplashActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.init.DraviRexTestBase;
import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.OverallCompletion;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The sync dialog's steps and outcomes as the splash shows it, and the scheduled progress sync. */
public class MetaSyncDialogTest extends DraviRexTestBase {

    /**
     * Shows a fresh dialog on a splash that is already open, with the splash as its listener, so
     * the dialog's outcome (finishing, a toast, an alert) lands on that splash. The "sync_dialog"
     * tag is the same one the first test looks the fragment up by.
     */
    private BaseSplashActivity splashWithDialog(BaseSplashActivity splash) {
        MetaSyncDialogFragment dialog = MetaSyncDialogFragment.newInstance(false, false);
        dialog.setSyncListener(splash);
        dialog.show(splash.getSupportFragmentManager(), "sync_dialog");
        return splash;
    }

    @Test
    public void metaThenUserDataThenContentThenHome() throws Exception {
        initDraviRex();
        signIn();
        // Sub-topic 101 is marked complete locally before the splash opens, so the sync has one
        // progress row to upload; the check below finds it as the first "overall" entry on the
        // server.
        OverallCompletion.updateItemComplete(UserSpecificDbHandler.getInstance(app), 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        BaseSplashActivity splash = open(BaseSplashActivity.class);
        // In this test the splash shows the dialog itself, so nothing else adds it; the wait
        // covers the time until it is attached.
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("sync_dialog") != null);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(101, server.getUserRecord("asha.rao").getAsJsonArray("overall").get(0).getAsJsonObject().get("item_id").getAsInt());

        MetaSyncDialogFragment dialog = (MetaSyncDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("sync_dialog");
        TextView message = dialog.requireView().findViewById(R.id.tv_content_download_msg);
        // The wait, rather than a plain assert, allows the content step to finish after the home
        // intent has already been started.
        await(() -> splash.getString(R.string.sk_content_download_success).equals(message.getText().toString()));
        String progress = ((TextView) dialog.requireView().findViewById(R.id.tv_progress)).getText().toString();
        // The progress must read like "3/5" with a non-zero total, so "0/0" or "2/0" fail; the
        // text is passed as the assertion message so a failure shows what was displayed.
        assertTrue(progress, progress.matches("\\d+/\\d+") && !progress.endsWith("/0"));
    }

    @Test
    public void failedSyncClosesTheSplashWithItsMessage() throws Exception {
        initDraviRex();
        signIn();
        BaseSplashActivity splash = open(BaseSplashActivity.class);
        // The server stops after the splash is open but before the dialog starts, so the dialog's
        // sync calls fail and the splash finishes with the error toast.
        server.stop();
        splashWithDialog(splash);
        await(splash::isFinishing);
        assertEquals(splash.getString(R.string.sk_error_sync), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endedSessionSignsOutAndLeadsBackToTheAppsStart() throws Exception {
        initDraviRex();
        signIn();
        BaseSplashActivity splash = open(BaseSplashActivity.class);
        // Takes the splash's first started intent off the queue, so the later next() sees only the
        // intent started from the alert's button.
        next(splash);
        // Both tokens are replaced, so neither the access token nor a refresh can authorize the
        // sync.
        prefs().setAccessToken("gone");
        prefs().setRefreshToken("gone");
        splashWithDialog(splash);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.sk_logged_out_message), shadowOf(alert).getMessage().toString());
        // The sign-out has already happened while the alert is still showing, before any button is
        // tapped.
        assertFalse(prefs().isLoggedIn());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                next(splash).getComponent());
    }

    @Test
    public void scheduledProgressSyncRunsWhenItsWindowOpens() throws Exception {
        initDraviRex();
        signIn();
        OverallCompletion.updateItemComplete(UserSpecificDbHandler.getInstance(app), 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        SyncHelper.scheduleUserProgressSyncJob(app, false);
        // Advancing 9 s of looper time, then sleeping 300 ms so background threads can run, must
        // leave the record empty. One more second opens the window and the single row arrives, so
        // the test places the window between 9 and 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(300);
        assertEquals(0, server.getUserRecord("asha.rao").getAsJsonArray("overall").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> server.getUserRecord("asha.rao").getAsJsonArray("overall").size() == 1);
    }
}
