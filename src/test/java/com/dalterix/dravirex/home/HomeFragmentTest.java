/*
 * Exercises the first home tab through HomeActivity: course rows and their completed, locked or
 * blank state, the continue button, the spotlight pager, the search dialog, the bite of the day
 * story dialog and the live stream list. homeTab starts the activity, takes page 0's fragment from
 * the adapter's map and waits until course rows exist; courseRow and nextStarted then read from
 * that view and from the activity's started intents. Tests edit the content and user databases
 * before starting home so the tab is built from the altered data, and use await wherever loading
 * ends after the triggering call.
 */
package com.dalterix.dravirex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.activity.YoutubeLiveStreamActivity;
import com.dalterix.dravirex.adapter.HomeTabsViewpagerAdapter;
import com.dalterix.dravirex.fragments.StoryDialogFragment;
import com.dalterix.dravirex.util.HomeUtil;
import com.dravirex.common.Constants;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.viewmodel.HomeFragmentViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home tab: course rows, continue, search, spotlight, the bite of the day and live streams. */
public class HomeFragmentTest extends ScreenTestBase {

    /**
     * Set by homeTab or by the test itself; nextStarted reads from it, so it must be assigned
     * first.
     */
    private HomeActivity home;

    private View homeTab() throws InterruptedException {
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        Fragment tab = ((HomeTabsViewpagerAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(0);
        ViewGroup courses = tab.getView().findViewById(R.id.type1_course_container);
        // Rows are added asynchronously; without this wait courseRow could search an empty
        // container.
        await(() -> courses.getChildCount() > 0);
        return tab.getView();
    }

    /**
     * Matches rows by exact title text, skipping children without a title view; a missing name
     * fails the test with that name as its message.
     */
    private View courseRow(View tab, String name) {
        ViewGroup courses = tab.findViewById(R.id.type1_course_container);
        for (int i = 0; i < courses.getChildCount(); i++) {
            TextView title = courses.getChildAt(i).findViewById(R.id.course_list_item_title);
            if (title != null && title.getText().toString().equals(name)) return courses.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity and a repeated call for one tap gets null.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void coursesShowTheirStateAndOpenTheirTopics() throws Exception {
        long now = System.currentTimeMillis();
        // Sub-topics 201 and 202 are marked done so the Product Knowledge row asserted below reads
        // as completed.
        OverallCompletion.updateItemComplete(userDb, 201, Constants.TYPE_SUB_TOPIC, now, false);
        OverallCompletion.updateItemComplete(userDb, 202, Constants.TYPE_SUB_TOPIC, now, false);
        // Course id 3 is expected to be the Leadership row checked below.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_course SET locked = 1 WHERE id = ?", new Object[]{3});
        // The database edits come before homeTab so the first load already reflects them.
        View tab = homeTab();
        assertEquals(app.getString(R.string.sk_completed), ((TextView) courseRow(tab, "Product Knowledge").findViewById(R.id.tv_completed)).getText().toString());
        View locked = courseRow(tab, "Leadership");
        assertEquals(app.getString(R.string.sk_locked), ((TextView) locked.findViewById(R.id.tv_completed)).getText().toString());
        // A tap on the locked row gives the locked toast.
        locked.findViewById(R.id.course_list_item_click_layout).performClick();
        assertEquals(app.getString(R.string.sk_msg_course_locked), ShadowToast.getTextOfLatestToast());
        // A course neither completed nor locked hides its state label.
        assertEquals(View.GONE, courseRow(tab, "Selling Skills").findViewById(R.id.tv_completed).getVisibility());
        courseRow(tab, "Selling Skills").findViewById(R.id.course_list_item_click_layout).performClick();
        Intent topics = nextStarted();
        assertEquals(TopicsActivity.class.getName(), topics.getComponent().getClassName());
        // Selling Skills is course id 1, passed under the key course_id.
        assertEquals(1, topics.getIntExtra("course_id", 0));
    }

    @Test
    public void continueAndSpotlightOpenTheirSubTopics() throws Exception {
        View tab = homeTab();
        View cont = tab.findViewById(R.id.btn_continue);
        // Continue turns visible only after its data loads, so the click waits for that.
        await(() -> cont.getVisibility() == View.VISIBLE);
        cont.performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent unit = nextStarted();
        assertEquals(UnitDisplayActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(101, unit.getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));
        // Only the presence of the intro extra is checked here, not its value.
        assertTrue(unit.hasExtra(UnitDisplayActivity.EXTRA_CAN_SHOW_COURSE_INTRO));
        // Tapped again once the first sub-topic is done, continue looks the next one up afresh.
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        cont.performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // With 101 done, the fresh lookup lands on 102.
        assertEquals(102, nextStarted().getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));

        ViewPager spotlight = tab.findViewById(R.id.spotlight_view_pager);
        // The card must exist on the spotlight page before it can be read or tapped.
        await(() -> spotlight.getVisibility() == View.VISIBLE && spotlight.findViewById(R.id.spotlight_card) != null);
        assertEquals("Handling objections", ((TextView) spotlight.findViewById(R.id.tv_spotlight_title)).getText().toString());
        spotlight.findViewById(R.id.spotlight_card).performClick();
        assertEquals(103, nextStarted().getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));
    }

    @Test
    public void coursesShowAgainAfterAnEmptyListAndARecreatedViewShowsTheBiteOfTheDayOnce() throws Exception {
        SQLiteDatabase db = contentDb.getWritableDatabase();
        // Copies every course into a temp table so the rows can be put back after the tab has
        // shown an empty list.
        db.execSQL("CREATE TEMP TABLE kept AS SELECT * FROM meta_course");
        db.execSQL("DELETE FROM meta_course");
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        ViewPager pager = home.findViewById(R.id.viewpager);
        Fragment tab = ((HomeTabsViewpagerAdapter) pager.getAdapter()).getDynamicFragmentsMap().get(0);
        View courses = tab.getView().findViewById(R.id.type1_course_container);
        // With no courses the container is hidden rather than left empty.
        await(() -> courses.getVisibility() == View.GONE);
        db.execSQL("INSERT INTO meta_course SELECT * FROM kept");
        // The refresh event makes the open tab reload from the restored rows without restarting
        // the activity.
        HomeUtil.sendRefreshHomeEvent();
        await(() -> courses.getVisibility() == View.VISIBLE && ((ViewGroup) courses).getChildCount() > 0);

        FragmentManager fm = home.getSupportFragmentManager();
        // Detach then attach destroys and rebuilds the fragment's view while the fragment and its
        // ViewModel stay; commitNow applies each step at once.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        // Asks the surviving ViewModel to show the bite of the day; the count below checks that
        // the rebuilt view leaves exactly one StoryDialogFragment.
        new ViewModelProvider(tab).get(HomeFragmentViewModel.class).showBotd(false);
        await(() -> fm.findFragmentByTag("story_fragment") != null);
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof StoryDialogFragment).count());
    }

    @Test
    public void searchListsMatchingSubTopicsAndOpensOne() throws Exception {
        View tab = homeTab();
        tab.findViewById(R.id.ib_search).performClick();
        // Runs the queued dialog transaction so the search fragment can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment search = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("search");
        View dialog = search.getView();
        ((EditText) dialog.findViewById(R.id.et_search)).setText("zzz");
        // A query with no match shows the no-results label.
        await(() -> dialog.findViewById(R.id.tv_no_results).getVisibility() == View.VISIBLE);
        ((EditText) dialog.findViewById(R.id.et_search)).setText("impress");
        ListView results = dialog.findViewById(R.id.lv_search_results);
        // The query impress is expected to match one sub-topic, which opens as 101.
        await(() -> results.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals(101, nextStarted().getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));
    }

    @Test
    public void biteOfTheDayThenLiveStreams() throws Exception {
        // An old last-open time is stored before start; the story dialog is then expected when
        // home opens.
        prefs.setLastAppOpenTimestamp(1);
        View tab = homeTab();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("story_fragment") != null);
        DialogFragment story = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("story_fragment");
        // The open button carries the title of the day's sub-topic.
        assertEquals("First impressions", ((TextView) story.getView().findViewById(R.id.btn_story_open)).getText().toString());
        // The story is closed before the live stream checks start.
        story.getView().findViewById(R.id.iv_story_close).performClick();
        ViewGroup streams = tab.findViewById(R.id.sk_live_stream_list);
        // The stream list fills asynchronously and is expected to hold one row.
        await(() -> streams.getChildCount() == 1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.sk_fab_live_stream).getVisibility());
        // The fab tap comes before the tap on the first stream row, which starts the player
        // activity.
        tab.findViewById(R.id.sk_fab_live_stream).performClick();
        streams.getChildAt(0).performClick();
        Intent player = nextStarted();
        assertEquals(YoutubeLiveStreamActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", player.getStringExtra("video_id"));
    }
}
