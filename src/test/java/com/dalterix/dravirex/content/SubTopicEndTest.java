/*
 * Tests the last page of the unit pager. Finishing a sub-topic there records it in
 * overall_completion, syncs it to the server and offers the next sub-topic. reachEnd opens a unit,
 * shows its final item and reads that page's private view binding by reflection; the first message
 * text being set marks the page as loaded. synced scans the user's synced overall array for an
 * item id, and the offline test uses it to show the sync waits for the network.
 */
package com.dalterix.dravirex.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dalterix.dravirex.content.fragments.FragmentSubTopicEnd;
import com.dalterix.dravirex.databinding.SkSubtopicpagenewBinding;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The unit end page: the sub-topic (and its topic and course) completed, milestones, the next unit. */
public class SubTopicEndTest extends ContentTestBase {

    private SkSubtopicpagenewBinding reachEnd(int subTopicId, int topicId, int courseId) throws InterruptedException {
        List<Object> items = open(subTopicId, topicId, courseId);
        // The end page is the list's last item, so its index is size - 1; six items put it at page
        // 5.
        SkSubtopicpagenewBinding binding = ReflectionHelpers.getField(show(items.size() - 1), "binding");
        await(() -> binding.tvPage1Msg.getText().length() > 0);
        return binding;
    }

    /**
     * This is true once any entry in the synced overall array has this item_id; the item type is
     * not compared.
     */
    private boolean synced(int itemId) {
        for (JsonElement e : server.getUserRecord("asha.rao").getAsJsonArray("overall")) {
            if (e.getAsJsonObject().get("item_id").getAsInt() == itemId) return true;
        }
        return false;
    }

    @Test
    public void subTopicIsCompletedSyncedWithItsMilestoneAndLeadsToTheNextOne() throws Exception {
        SkSubtopicpagenewBinding binding = reachEnd(101, 11, 1);
        assertTrue(binding.tvPage1Msg.getText().toString().startsWith("Well done Asha"));
        // Here item_type 3 marks the sub-topic row. The last test uses 2 for the topic and 1 for
        // the course.
        assertEquals(1, count("SELECT COUNT(*) FROM overall_completion WHERE item_id = 101 AND item_type = 3"));
        // A milestone dialog is added under this tag when the sub-topic ends.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("milestone_dialog"));
        await(() -> synced(101));
        // Tapping the first panel reveals the second, which names the next sub-topic.
        binding.layoutPage1.performClick();
        assertEquals(View.VISIBLE, binding.layoutPage2.getVisibility());
        assertEquals("Asking questions", binding.tvPage2SubTopicName.getText().toString());
        // Tapping the next-unit card starts the pager for sub-topic 102 in topic 11 and finishes
        // this activity.
        binding.cardviewPage2.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(102, next.getIntExtra("sub_topic_id", 0));
        assertEquals(11, next.getIntExtra("topic_id", 0));
        assertTrue(activity.isFinishing());

        binding = reachEnd(102, 11, 1); // topic 11 done: the next unit is topic 12's first
        binding.layoutPage1.performClick();
        binding.cardviewPage2.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(103, next.getIntExtra("sub_topic_id", 0));
        assertEquals(12, next.getIntExtra("topic_id", 0));
    }

    @Test
    public void aSubTopicGoneFromTheContentStillEndsAndLeadsOn() throws Exception {
        List<Object> items = open(101, 11, 1);
        // The sub-topic row is deleted after the pager has loaded its items, yet the end page
        // still completes and still finds the next sub-topic.
        ContentDbHandler.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM meta_sub_topic WHERE id = 101");
        SkSubtopicpagenewBinding binding = ReflectionHelpers.getField(show(items.size() - 1), "binding");
        await(() -> binding.tvPage1Msg.getText().length() > 0);
        assertEquals("Asking questions", binding.tvPage2SubTopicName.getText().toString());
    }

    @Test
    public void lastSubTopicOfACourseCompletesTopicAndCourseAndLeadsBack() throws Exception {
        SkSubtopicpagenewBinding binding = reachEnd(301, 31, 3);
        assertEquals(1, count("SELECT COUNT(*) FROM overall_completion WHERE item_id = 31 AND item_type = 2"));
        assertEquals(1, count("SELECT COUNT(*) FROM overall_completion WHERE item_id = 3 AND item_type = 1"));
        binding.layoutPage1.performClick();
        // With no next unit the second panel stays hidden, and tapping the first panel closes the
        // pager.
        assertEquals(View.GONE, binding.layoutPage2.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineEndSchedulesTheProgressSyncForWhenTheNetworkReturns() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Going offline before the end page means the progress sync cannot run right away.
        shadowOf(network).setActiveNetworkInfo(null);
        reachEnd(101, 11, 1);
        // After 31 seconds offline the record has still not reached the server.
        idle(31000);
        assertFalse(synced(101));
        shadowOf(network).setActiveNetworkInfo(online);
        // Once the network is back, 61 more seconds let the scheduled sync run.
        idle(61000);
        await(() -> synced(101));
    }
}
