/*
 * Tests the unit pager for sub-topic 101. The tests cover the order and kinds of its six pages and
 * the progress bar, which pages allow swiping, the bottom bar's refresh and share, read-aloud, the
 * one-time swipe help, quit analytics and error exits. startDraviRex clears the analytics
 * singletons and the speaker before the base setup, so each test reports and speaks from a fresh
 * state. swipe and quitReports are local helpers, and count reads the user database.
 */
package com.dalterix.dravirex.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.content.fragments.FragmentPoster;
import com.dalterix.dravirex.content.fragments.FragmentPosterTTS;
import com.dalterix.dravirex.content.fragments.FragmentSubTopicEnd;
import com.dalterix.dravirex.feedback.FeedbackHostFragment;
import com.dalterix.dravirex.fragments.SwipeGestureDialog;
import com.dalterix.dravirex.quiz.FragmentQuizLanding;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.DescriptionSpeaker;
import com.dalterix.enalytics.Enalytics;
import com.dalterix.enalytics.db.DBHelper;
import com.dravirex.viewmodel.AppConfig;
import com.dravirex.viewmodel.pojo.ContentPdfPojo;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.UnitEndPojo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The unit pager: its pages, moving between them, its bottom bar, read-aloud and what it reports. */
public class UnitDisplayActivityTest extends UnitPagerTestBase {

    @Before
    @Override
    public void startDraviRex() throws Exception {
        // Nulling these static instances keeps this test from reusing the previous test's
        // analytics objects and their stored events.
        ReflectionHelpers.setStaticField(Enalytics.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DBHelper.class, "sInstance", null);
        DescriptionSpeaker.release();
        // The resets run before the base setup, so it starts with them already cleared.
        super.startDraviRex();
    }

    /** Drags across the pager, forward or back, and says whether that turned the page. */
    private boolean swipe(boolean forward) {
        int before = pager.getCurrentItem();
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        // A forward drag runs from 90% to 10% of the width and a back drag the other way; on a
        // 1000-px pager a forward swipe goes from x=900 to x=100 at half height.
        float from = forward ? w * 0.9f : w * 0.1f, to = forward ? w * 0.1f : w * 0.9f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Five moves 10 ms apart split the drag into equal steps; step 3 of that forward swipe
        // lands at 900 + (100 - 900) * 3 / 5 = 420.
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        // Comparing the item after the pager settles tells a turned page from a refused drag.
        settle();
        return pager.getCurrentItem() != before;
    }

    private int quitReports() {
        int n = 0;
        for (JsonObject post : server.getAnalyticsPosts("setUserEventDetails")) {
            // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the
            // exact count of occurrences even when the marker ends the text; "a sk_quit_subTopic b
            // sk_quit_subTopic" gives 3 pieces, so 2 quits.
            n += post.get("data").toString().split("sk_quit_subTopic", -1).length - 1;
        }
        return n;
    }

    @Test
    public void pagesComeInOrderWithTheirProgress() throws Exception {
        open(101);
        List<Class<?>> kinds = new ArrayList<>();
        // The private item list is read directly to check the kind of each page.
        for (Object item : (List<?>) ReflectionHelpers.getField(unit, "allItemList")) kinds.add(item.getClass());
        assertEquals(List.of(ContentPostersPojo.class, ContentPostersPojo.class, ContentPdfPojo.class,
                QuizUnitPojo.class, FeedbackFormPojo.class, UnitEndPojo.class), kinds);
        assertTrue(page(0) instanceof FragmentPoster);
        assertTrue(page(3) instanceof FragmentQuizLanding);
        assertTrue(page(4) instanceof FeedbackHostFragment);
        ProgressBar progress = unit.findViewById(R.id.unit_display_progress_bar);
        // Page 0 shows 33 and page 1 shows 66, steps of a third that match the three pages before
        // the quiz.
        assertEquals(33, progress.getProgress());
        go(1);
        assertEquals(66, progress.getProgress());
        go(3);
        // On the quiz page both the progress row and the bottom bar are hidden.
        assertEquals(View.GONE, unit.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(View.GONE, unit.findViewById(R.id.bottom_navigation_view).getVisibility());
        go(5);
        assertTrue(page(5) instanceof FragmentSubTopicEnd);
    }

    @Test
    public void aRecreatedPagerHearsEachPageChangeOnce() throws Exception {
        open(101);
        Object items = ReflectionHelpers.getField(unit, "allItemList");
        unit = controller.recreate().get(); // the kept view model emits its items, then loads them again
        // The test waits for the list to be replaced by the reload, so both emissions are handled
        // before the listeners are counted.
        until(() -> ReflectionHelpers.getField(unit, "allItemList") != items);
        List<?> listeners = ReflectionHelpers.getField(unit.findViewById(R.id.viewpager), "mOnPageChangeListeners");
        // The activity itself is the page-change listener and must be registered exactly once
        // after the double load.
        assertEquals(1, Collections.frequency(listeners, unit));
    }

    @Test
    public void swipingForwardAndBackOnlyWhereAllowed() throws Exception {
        open(101);
        // On the first page the back arrow is hidden.
        assertEquals(View.INVISIBLE, unit.findViewById(R.id.go_left_iv).getVisibility());
        tapBar(R.id.go_right_iv);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(swipe(true));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(swipe(false));
        assertEquals(1, pager.getCurrentItem());
        go(3); // the quiz is left through its own controls
        assertFalse(swipe(true));
        assertFalse(swipe(false));
        go(4); // a feedback page right after the quiz
        assertFalse(swipe(false));
        assertFalse(swipe(true));
        // On the feedback page the back arrow is disabled as well as swiping.
        assertFalse(unit.findViewById(R.id.go_left_iv).isEnabled());
    }

    @Test
    public void lastPageSavesProgressAndLeavingEarlyReportsAQuit() throws Exception {
        open(101);
        go(1);
        // Leaving from page 1 and backgrounding analytics produce one quit report, carrying the
        // two posters seen so far.
        controller.pause().stop();
        Enalytics.getInstance(app).onBackground();
        until(() -> quitReports() == 1);
        // Backslashes are stripped because the event data arrives as escaped JSON text.
        String report = server.getAnalyticsPosts("setUserEventDetails").toString().replace("\\", "");
        assertTrue(report, report.contains("\"posters_seen\":\"2\""));
        controller.destroy();

        open(101);
        // Reaching the last page records the unit's completion. Leaving after that must not add a
        // quit, so the count stays 1.
        go(5);
        until(() -> count("SELECT COUNT(*) FROM unit_completion WHERE unit_id = 1001") == 1);
        controller.pause().stop();
        Enalytics.getInstance(app).onBackground();
        // A fixed wait is used because the expected result is that nothing new arrives.
        Thread.sleep(500);
        idle(0);
        assertEquals(1, quitReports());
    }

    private long count(String sql) {
        // The SQL must return a single number, such as a COUNT.
        return android.database.DatabaseUtils.longForQuery(userDb.getReadableDatabase(), sql, null);
    }

    @Test
    public void refreshReloadsThePosterAndWaitsForTheNetworkWhenOffline() throws Exception {
        open(101);
        go(1);
        until(() -> poster(1).getDrawable() != null);
        File cached = new File(app.getFilesDir(), "poster");
        // Emptying the poster cache forces the refresh to fetch again; the wait ends only when the
        // image is drawn and written back to the cache.
        for (File f : cached.listFiles()) f.delete();
        tapBar(R.id.refresh_iv);
        until(() -> poster(1).getDrawable() != null && cached.listFiles().length > 0);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // After two offline refreshes the page shows its empty state, and the final check shows
        // the connectivity receiver is removed after the network returns.
        tapBar(R.id.refresh_iv);
        tapBar(R.id.refresh_iv);
        View empty = page(1).getView().findViewById(R.id.tv_empty_state);
        assertEquals(View.VISIBLE, empty.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The page learns of the restored network through this broadcast.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        until(() -> empty.getVisibility() == View.GONE && poster(1).getDrawable() != null);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE"))); // waits once
    }

    @Test
    public void shareSendsTheDrawnPosterAsAnImage() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        open(101);
        go(1);
        until(() -> poster(1).getDrawable() != null);
        assertEquals(View.VISIBLE, unit.findViewById(R.id.share_iv).getVisibility());
        tapBar(R.id.share_iv);
        // With no app able to take an image, sharing shows a toast instead of a chooser.
        assertEquals(app.getString(R.string.sk_no_apps_found_to_share), ShadowToast.getTextOfLatestToast());

        ComponentName share = new ComponentName("com.example.share", "com.example.share.Share");
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND, "image/*");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, images);
        tapBar(R.id.share_iv);
        Intent chooser = shadowOf(unit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a Uri under the authority that CoreUtil.getAuthority returns, and
        // the png is written to external files under the poster's name.
        assertEquals(CoreUtil.getAuthority(app), stream.getAuthority());
        assertTrue(CoreUtil.getImageFileInExternalFileDirectory(app, "poster_2.png").length() > 0);
    }

    @Test
    public void readAloudTurnedOnSpeaksThePosterAndMovesOn() throws Exception {
        KoinJavaComponent.get(AppConfig.class).remoteAppConfig.voiceoverEnabled = true;
        // Read-aloud is available but not switched on, so page 0 is the TTS poster fragment yet
        // stays silent.
        prefs.setTTSButtonClickedStatus(false);
        open(101);
        assertTrue(page(0) instanceof FragmentPosterTTS);
        go(1);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine has started
        until(() -> poster(1).getDrawable() != null);
        idle(3000); // read-aloud is off: nothing is spoken and the page stays
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(engine).getLastSpokenText());
        // Tapping the button speaks page 1's description, turns the page when it is done, and
        // stores the button as clicked.
        page(1).getView().findViewById(R.id.ttsButton).performClick();
        until(() -> pager.getCurrentItem() == 2);
        assertEquals("Look at the customer.", shadowOf(engine).getLastSpokenText());
        assertTrue(prefs.isTTSButtonClicked());

        // Page 0 as a poster that moves on after "$$sec:1", opened again with read-aloud on: its
        // image is at hand as the unit opens, and it still moves on.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_posters SET is_downloadable = 0, description = '$$sec:1' WHERE id = 1");
        controller.pause().stop().destroy();
        prefs.setTTSButtonClickedStatus(true); // leaving the unit turned read-aloud off
        open(101);
        // With read-aloud on and the image at hand as the unit opens, page 0 still moves on by
        // itself.
        until(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void swipeHelpIsShownOnceAfterTenSeconds() throws Exception {
        open(101);
        // Ten seconds on the first page bring up the swipe help, and tapping its view dismisses
        // it.
        idle(10_000);
        DialogFragment help = (DialogFragment) unit.getSupportFragmentManager().findFragmentByTag("swipe_dialog");
        assertTrue(help instanceof SwipeGestureDialog);
        help.getView().performClick();
        idle(0);
        assertNull(unit.getSupportFragmentManager().findFragmentByTag("swipe_dialog"));
        controller.pause().stop().destroy();

        // A second opening shows no help, so the dialog appears only once.
        open(101);
        idle(10_000);
        assertNull(unit.getSupportFragmentManager().findFragmentByTag("swipe_dialog"));
    }

    @Test
    public void unknownCourseOrNoSubTopicClosesWithTheError() throws Exception {
        // Course 99 is an unknown course, so the pager shows the error and finishes.
        UnitDisplayActivity unknown = Robolectric.buildActivity(UnitDisplayActivity.class,
                UnitDisplayActivity.getIntentUnitDisplayActivity(app, 101, 11, 99)).setup().get();
        await(unknown::isFinishing);
        assertEquals(app.getString(R.string.sk_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An intent with no ids finishes straight away, with no wait, and shows the same error.
        UnitDisplayActivity none = Robolectric.buildActivity(UnitDisplayActivity.class, new Intent(app, UnitDisplayActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(app.getString(R.string.sk_error), ShadowToast.getTextOfLatestToast());
    }
}
