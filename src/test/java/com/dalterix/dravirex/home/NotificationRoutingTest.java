/*
 * Feeds JSON push payloads to DraviRex.handleFcmNotification and follows each tap. tapNotification
 * builds a payload with a fixed title and message plus the given fields, checks the posted
 * notification, sends its content intent, starts the resulting HomeActivity and checks the
 * notification has been cleared; the tests then read what that home screen started or which tab it
 * shows. Screen targets route to TopicsActivity, UnitDisplayActivity or ActivityFAQ, while tab
 * targets move the home pager and start nothing further.
 */
package com.dalterix.dravirex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.ActivityFAQ;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.fragments.FAQFragment;
import com.dalterix.dravirex.notification.NotificationUtil;
import com.dalterix.init.DraviRex;
import com.dravirex.common.pojo.FAQPojo;
import com.dravirex.data.model.OverallCompletion;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A DraviRex push message shows a notification; its tap opens the screen or tab its action_target names. */
public class NotificationRoutingTest extends ScreenTestBase {

    /** Shows the message as DraviRex does, taps the notification and starts the home screen it opens. */
    static HomeActivity tapNotification(Application app, String data) throws Exception {
        // data is pasted into the object after message, so it must be one or more well-formed JSON
        // members with no leading comma.
        DraviRex.handleFcmNotification(app, "{\"title\":\"Learn\",\"message\":\"Open it\"," + data + "}");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(NotificationUtil.FCM_NOTIFICATION);
        assertEquals("Learn", shown.extras.getString(Notification.EXTRA_TITLE));
        // send() fires the PendingIntent; Robolectric records the activity it starts on the
        // application's shadow.
        shown.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class, tap);
        // The notification is gone once home has started from the tap.
        assertNull(shadowOf(manager).getNotification(NotificationUtil.FCM_NOTIFICATION));
        return home;
    }

    @Test
    public void screenTargetsOpenTheirScreens() throws Exception {
        // course_id arrives as a JSON string but reaches TopicsActivity as an int extra, here 2.
        Intent course = shadowOf(tapNotification(app, "\"action_target\":\"course\",\"course_id\":\"2\"")).getNextStartedActivity();
        assertEquals(TopicsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("course_id", 0));

        Intent topic = shadowOf(tapNotification(app, "\"action_target\":\"topic\",\"topic_id\":\"12\",\"course_id\":\"1\"")).getNextStartedActivity();
        assertEquals(UnitDisplayActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(12, topic.getIntExtra(UnitDisplayActivity.EXTRA_TOPIC_ID, 0));
        // A topic target passes -1 as sub-topic id, leaving the unit pager to choose one.
        assertEquals(-1, topic.getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));
        // Marking 103 done makes 104 the next sub-topic of topic 12.
        OverallCompletion.updateItemComplete(userDb, 103, OverallCompletion.TYPE_SUB_TOPIC, 0, false);
        ViewPager unitPages = start(UnitDisplayActivity.class, topic).findViewById(R.id.viewpager);
        await(() -> unitPages.getAdapter() != null);
        // The adapter keeps subTopicId in a field with no getter, so it is read by reflection.
        assertEquals(104, (int) ReflectionHelpers.getField(unitPages.getAdapter(), "subTopicId")); // topic 12's next to do
        // A topic that is not here closes with the error, as an unknown course does, and records nothing.
        UnitDisplayActivity unknown = start(UnitDisplayActivity.class,
                shadowOf(tapNotification(app, "\"action_target\":\"topic\",\"topic_id\":\"99\",\"course_id\":\"1\"")).getNextStartedActivity());
        await(unknown::isFinishing);
        assertEquals(app.getString(R.string.sk_error), ShadowToast.getTextOfLatestToast());
        // Checks the -1 placeholder in particular, the value the topic intent carried.
        assertFalse(OverallCompletion.getCompletedItemIds(userDb, OverallCompletion.TYPE_SUB_TOPIC).contains(-1));

        Intent subTopic = shadowOf(tapNotification(app, "\"action_target\":\"sub_topic\",\"sub_topic_id\":\"103\",\"topic_id\":\"12\",\"course_id\":\"1\"")).getNextStartedActivity();
        assertEquals(103, subTopic.getIntExtra(UnitDisplayActivity.EXTRA_SUB_TOPIC_ID, 0));
        // Sub-topic targets ask for the course intro.
        assertEquals(true, subTopic.getBooleanExtra(UnitDisplayActivity.EXTRA_CAN_SHOW_COURSE_INTRO, false));

        Intent help = shadowOf(tapNotification(app, "\"action_target\":\"help\"")).getNextStartedActivity();
        assertEquals(ActivityFAQ.class.getName(), help.getComponent().getClassName());
        ActivityFAQ faq = start(ActivityFAQ.class, help);
        // FAQFragment sits directly in android.R.id.content.
        FAQFragment fragment = (FAQFragment) faq.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ExpandableListView questions = fragment.getView().findViewById(R.id.questions_list_view);
        // The adapter is set only after loading, so both its presence and its two groups are
        // awaited.
        await(() -> questions.getExpandableListAdapter() != null && questions.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("How do I download content?", ((FAQPojo) questions.getExpandableListAdapter().getGroup(0)).getQuestion());
    }

    @Test
    public void tabTargetsShowTheirTab() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A botd message without action_target posts under its own id; it stays shown while the
        // loop taps the target notifications.
        DraviRex.handleFcmNotification(app, "{\"notification_type\":\"botd\",\"title\":\"Bite of the day\"}");
        assertEquals("Bite of the day", shadowOf(manager).getNotification(NotificationUtil.BOTD_NOTIFICATION).extras.getString(Notification.EXTRA_TITLE));
        // Each pair is a target and its expected tab index: leaderboard and skills both map to 1,
        // profile to 2.
        String[][] targets = {{"leaderboard", "1"}, {"skills", "1"}, {"profile", "2"}};
        for (String[] target : targets) {
            HomeActivity home = tapNotification(app, "\"action_target\":\"" + target[0] + "\"");
            ViewPager pager = home.findViewById(R.id.viewpager);
            await(() -> pager.getCurrentItem() == Integer.parseInt(target[1]));
            // A tab target starts no other activity.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // A tap with a target clears the bite of the day's notification too.
        assertNull(shadowOf(manager).getNotification(NotificationUtil.BOTD_NOTIFICATION));
    }
}
