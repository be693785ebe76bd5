/*
 * Sets up every quiz test: before each one it resets shared singletons, starts a local test
 * backend, initialises the app against its URL, signs a test user in and downloads the content,
 * and afterwards it tears down the activity, the Koin container, the server and both databases. A
 * test calls openQuiz, which builds the unit pager activity for a sub-topic, finds the quiz's page
 * among the pager's items and shows it, leaving activity, pager and landing set for the helpers.
 * All of it runs on Robolectric's paused main looper, so the helpers move it on themselves: idle
 * advances virtual time and await polls a condition under a real-time limit. The other helpers
 * find views by their text, tap or swipe them, press Continue on the explanation and query the
 * user database.
 */
package com.dalterix.dravirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.adapter.UnitDisplayAdapter;
import com.dalterix.init.DraviRex;
import com.dalterix.init.DraviRexConfig;
import com.dravirex.BackendTestBase;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts DraviRex against the backend replacement, signs Asha in, downloads the content and opens
 * a quiz's sub-topic in the unit pager, where the quiz's landing page hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTestBase {
    /**
     * The test backend, started fresh for each test and stopped afterwards.
     */
    protected BackendServer server;
    protected UnitDisplayActivity activity;
    protected ViewPager pager;
    /**
     * Set by showPage to the fragment on the current pager page.
     */
    protected FragmentQuizLanding landing;
    /**
     * Kept so the activity can be torn down after the test; stays null when a test never opened
     * the pager.
     */
    private ActivityController<UnitDisplayActivity> controller;

    @Before
    public void startDraviRex() throws Exception {
        // Shared singletons are cleared first, so each test starts from a fresh app state.
        BackendTestBase.resetSingletons();
        server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DraviRex.init(app, new DraviRexConfig.Builder(server.getBaseUrl()).build());
        // Synchronized, so the sign-in callback and the polling loop can use the list from
        // different threads.
        List<Integer> states = Collections.synchronizedList(new ArrayList<>());
        KoinJavaComponent.get(LoginUtility.class).checkPassword("asha.rao", "asha-pass-1").subscribe(s -> states.add((Integer) s));
        // Waits until the sign-in has reported state 2.
        await(() -> states.contains(2));
        // The download result is read at once and its first value must be true.
        assertTrue(KoinJavaComponent.get(SyncDataUtility.class).startDownload(true).getValue().first);
    }

    @After
    public void stopDraviRex() {
        // Runs pause, stop and destroy in lifecycle order.
        if (controller != null) controller.pause().stop().destroy();
        StandAloneContext.stopKoin();
        server.stop();
        ContentDbHandler.getInstance(RuntimeEnvironment.getApplication()).close();
        UserSpecificDbHandler.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** Opens the sub-topic in the unit pager and moves to the quiz's page, which starts the quiz. */
    protected <T extends BaseQuizHostFragment> T openQuiz(int subTopicId, int quizId, Class<T> hostClass) throws InterruptedException {
        showPage(quizPage(openSubTopic(subTopicId), quizId));
        Fragment host = landing.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // Compares exact classes, so a subclass of the expected host fails too.
        assertEquals(hostClass, host.getClass());
        return hostClass.cast(host);
    }

    /** Starts the unit pager on the sub-topic and returns its pages' items. */
    protected List<Object> openSubTopic(int subTopicId) throws InterruptedException {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(UnitDisplayActivity.class,
                UnitDisplayActivity.getIntentUnitDisplayActivity(RuntimeEnvironment.getApplication(), subTopicId, 1, 1)).setup();
        activity = controller.get();
        // The item list is filled asynchronously, so the test waits until the field is set.
        await(() -> ReflectionHelpers.getField(activity, "allItemList") != null);
        pager = activity.findViewById(R.id.viewpager);
        return ReflectionHelpers.getField(activity, "allItemList");
    }

    protected static int quizPage(List<Object> items, int quizId) {
        int page = 0;
        while (!(items.get(page) instanceof QuizUnitPojo) || ((QuizUnitPojo) items.get(page)).getId() != quizId) page++;
        return page;
    }

    protected void showPage(int page) {
        // Changes page without scrolling; idle(0) then runs the fragment transactions the change
        // posts.
        pager.setCurrentItem(page, false);
        idle(0);
        // The cast fails when the page shown is not a quiz landing.
        landing = (FragmentQuizLanding) pageFragment();
    }

    protected Fragment pageFragment() {
        // The adapter's fragments are looked up by the pager's current position.
        return ((UnitDisplayAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(pager.getCurrentItem());
    }

    /** Runs the main looper on by the given time, so delayed posts run. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the clickable view that shows the text (or holds the view that does). */
    protected void tap(String text) {
        // find returns the first shown text view with exactly this text, depth first; tap fails
        // with a NullPointerException when none is shown.
        View view = find(landing.getView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    protected void tapId(int id) {
        landing.getView().findViewById(id).performClick();
    }

    /** Drags the thumb of the swipe-option card that shows the text all the way across. */
    protected void swipeOption(String text) {
        View card = find(landing.getView(), text);
        while (card.findViewById(R.id.thumb_view) == null) card = (View) card.getParent();
        View thumb = card.findViewById(R.id.thumb_view);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            // Action 0 is ACTION_DOWN: the finger goes down at x 0, then moves and lifts at x
            // 10000, far past any card's width.
            thumb.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, action == 0 ? 0 : 10000, 0, 0));
        }
    }

    /** Taps Continue on the explanation shown (dialog or bottom sheet) and returns its text. */
    protected String continueExplanation() {
        androidx.fragment.app.DialogFragment dialog = explanation(landing);
        // The text is read before Continue is clicked, since the click can dismiss the
        // explanation.
        String text = ((TextView) dialog.getView().findViewById(R.id.tv_explanation)).getText().toString();
        dialog.getView().findViewById(R.id.btn_continue).performClick();
        // Runs what the click posted, so the quiz has moved on when this returns.
        idle(0);
        return text;
    }

    private static androidx.fragment.app.DialogFragment explanation(Fragment parent) {
        // Depth-first through every child fragment manager; the first DialogFragment whose view
        // has a Continue button wins.
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child instanceof androidx.fragment.app.DialogFragment && child.getView() != null
                    && child.getView().findViewById(R.id.btn_continue) != null) return (androidx.fragment.app.DialogFragment) child;
            androidx.fragment.app.DialogFragment found = explanation(child);
            if (found != null) return found;
        }
        return null;
    }

    protected static View find(View root, String text) {
        // contentEquals compares as characters, so styled text matches too; isShown skips hidden
        // views and views inside hidden parents.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Plays on until the quiz has ended: the pager has moved to the next page. */
    protected void awaitNextPage() throws InterruptedException {
        // The page is read before waiting, so the wait ends on a move of exactly one page.
        int quizPage = pager.getCurrentItem();
        await(() -> pager.getCurrentItem() == quizPage + 1);
    }

    protected static long count(String sql) {
        // longForQuery returns the first column of the first row and throws when the query returns
        // no rows.
        return DatabaseUtils.longForQuery(UserSpecificDbHandler.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), sql, null);
    }

    /** Changes the downloaded content, as a later sync from the backend could. */
    protected static void updateContent(String sql) {
        ContentDbHandler.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(sql);
    }

    /** The stored answer statuses of a quiz, in order. */
    protected static List<String> statuses(int quizId) throws InterruptedException {
        List<String> statuses = new ArrayList<>();
        android.database.Cursor c = UserSpecificDbHandler.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT status FROM user_quiz_history WHERE quiz_id = ? ORDER BY rowid", new String[]{String.valueOf(quizId)});
        while (c.moveToNext()) statuses.add(c.getString(0));
        c.close();
        return statuses;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is in real time, since each round also sleeps for real.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round first advances the looper 100 ms of virtual time, so even a condition
            // that already holds costs one idle.
            idle(100);
            if (condition.getAsBoolean()) return;
            // Fails the test once 10 s of real time have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short real sleep gives background threads time to finish their work.
            Thread.sleep(10);
        }
    }
}
