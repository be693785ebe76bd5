/*
 * Tests the topics screen of a course: the title, one strip per topic, the completion tick and
 * lock icon on each sub-topic card, what a tap opens, and that finishing a sub-topic in the unit
 * pager updates the tick on the topics screen while it stays open. Fixture data gives course 1 two
 * topics (ids 11 and 12) and course 3 a locked sub-topic. Completion is written to userDb and
 * content rows are changed in contentDb before a screen is started, so the adapter reads them when
 * it binds.
 */
package com.dalterix.dravirex.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.adapter.TopicsAdapter;
import com.dalterix.dravirex.home.ScreenTestBase;
import com.dravirex.common.Constants;
import com.dravirex.data.model.OverallCompletion;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The topics of a course with their sub-topic strips, and what a tap on a sub-topic does. */
public class TopicsActivityTest extends ScreenTestBase {

    /**
     * Starts the screen with the course_id extra and waits until the recycler holds at least one
     * row, since the rows are laid out only after the activity starts.
     */
    private TopicsActivity topics(int courseId) throws InterruptedException {
        TopicsActivity topics = start(TopicsActivity.class, new Intent(app, TopicsActivity.class).putExtra("course_id", courseId));
        ViewGroup list = topics.findViewById(R.id.activity_topics_recycler_view);
        await(() -> list.getChildCount() > 0);
        return topics;
    }

    /** The strip card (its clickable background) of the sub-topic with the name. */
    private static View card(View root, String name) {
        // A match needs both the card background id and the name text, so other views holding the
        // same name are skipped. The search is depth first, returns the first match in child
        // order, and returns null when nothing matches. The returned view is the clickable one, so
        // performClick on it runs the tap handler.
        if (root.getId() == R.id.sub_topic_strip_item_background_layout
                && name.equals(((TextView) root.findViewById(R.id.tv_subtopic_name)).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = card(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int tick(View card) {
        // VISIBLE marks a completed sub-topic and GONE an open one, as the asserts below show.
        return card.findViewById(R.id.sub_topic_strip_item_complete_icon).getVisibility();
    }

    @Test
    public void topicsShowTheirSubTopicStripsWithCompletedTicks() throws Exception {
        // Sub-topic 101 is the card "First impressions", which the asserts below expect to show
        // the tick.
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        TopicsActivity topics = topics(1);
        assertEquals("Selling Skills", topics.getSupportActionBar().getTitle().toString());
        ViewGroup list = topics.findViewById(R.id.activity_topics_recycler_view);
        // Two children means both topics of course 1 are laid out as rows.
        assertEquals(2, list.getChildCount());
        assertEquals("Know your customer", ((TextView) list.getChildAt(0).findViewById(R.id.fragment_strip_title)).getText().toString());
        assertEquals("Closing the sale", ((TextView) list.getChildAt(1).findViewById(R.id.fragment_strip_title)).getText().toString());
        assertEquals(View.VISIBLE, tick(card(list.getChildAt(0), "First impressions")));
        assertEquals(View.GONE, tick(card(list.getChildAt(0), "Asking questions")));
        assertEquals(View.GONE, tick(card(list.getChildAt(1), "Asking for the order")));

        // A row recycled for a topic whose name is not shown keeps no earlier title.
        contentDb.getWritableDatabase().execSQL("UPDATE meta_topic SET show_name = 0 WHERE id = 12");
        // A new screen is started after the SQL change so its adapter reads show_name = 0 for
        // topic 12. One holder is bound to position 0, then rebound to position 1. An empty title
        // proves binding clears the text instead of keeping "Know your customer".
        RecyclerView hidden = topics(1).findViewById(R.id.activity_topics_recycler_view);
        TopicsAdapter adapter = (TopicsAdapter) hidden.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(hidden, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.fragment_strip_title)).getText().toString());
    }

    @Test
    public void tapOpensTheUnitPagerUnlessCompletedOrLocked() throws Exception {
        // Sub-topic 102 is the card "Asking questions", which the second tap below finds
        // completed.
        OverallCompletion.updateItemComplete(userDb, 102, Constants.TYPE_SUB_TOPIC, System.currentTimeMillis(), false);
        TopicsActivity topics = topics(1);
        // Searching from the decor view covers the whole window. The tap on sub-topic 104 of topic
        // 12 in course 1 must carry all three ids to the unit pager.
        card(topics.getWindow().getDecorView(), "Asking for the order").performClick();
        Intent unit = shadowOf(topics).getNextStartedActivity();
        assertEquals(UnitDisplayActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(104, unit.getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));
        assertEquals(12, unit.getIntExtra(UnitDisplayActivity.EXTRA_TOPIC_ID, 0));
        assertEquals(1, unit.getIntExtra(UnitDisplayActivity.EXTRA_COURSE_ID, 0));

        card(topics.getWindow().getDecorView(), "Asking questions").performClick(); // completed, no replay
        assertEquals(app.getString(R.string.sk_you_have_already_completed_this), ShadowToast.getTextOfLatestToast());
        // The started intent was taken off the queue above, so null here means the completed tap
        // started nothing.
        assertNull(shadowOf(topics).getNextStartedActivity());

        // A second screen opened for course 3 holds the locked card, which shows the lock icon and
        // answers a tap with a toast only.
        View locked = card(topics(3).getWindow().getDecorView(), "Team basics");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_locked).getVisibility());
        locked.performClick();
        assertEquals(app.getString(R.string.sk_msg_subtopic_locked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subTopicFinishedInTheUnitPagerGetsItsTick() throws Exception {
        TopicsActivity topics = topics(1);
        View card = card(topics.getWindow().getDecorView(), "First impressions");
        assertEquals(View.GONE, tick(card));
        // The unit pager is started for sub-topic 101, topic 11, course 1 while the topics screen
        // stays alive, so the tick must arrive without the topics screen being restarted.
        UnitDisplayActivity unit = start(UnitDisplayActivity.class, UnitDisplayActivity.getIntentUnitDisplayActivity(app, 101, 11, 1));
        ViewPager pager = unit.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null);
        // Jumps to the last page without animation; reaching it is what completes the sub-topic.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // The card is looked up again on each check because its row view can be rebound after the
        // change.
        await(() -> tick(card(topics.getWindow().getDecorView(), "First impressions")) == View.VISIBLE);
    }
}
