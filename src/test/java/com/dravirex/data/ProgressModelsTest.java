/*
 * Exercises the static progress models on the user and content databases after a sign-in that
 * loads content. The tests cover completions, unit scores, skills, the next sub-topic, topic and
 * course, badges, feedback forms, durations and sync bookkeeping. They use the ids of the loaded
 * content: course 1, topic 11, sub-topics 101 to 103, quiz 2001, content unit 1001 and form 3001.
 * completeSubTopics records sub-topic completions with time 1.
 */
package com.dravirex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.common.Constants;
import com.dravirex.common.pojo.MileStoneDisplayPojo;
import com.dravirex.data.model.AppUsageDetail;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.model.MetaFeedbackForm;
import com.dravirex.data.model.MetaSkill;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.data.model.MetaTopic;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.model.UserQuizHistory;
import com.dravirex.data.model.UserSkills;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules of the progress models, on the content of the backend replacement. */
public class ProgressModelsTest extends BackendTestBase {

    @Before
    public void loadContent() throws Exception {
        // Every test needs the course content present, because the models look up content rows by
        // id.
        signInWithContent();
    }

    private void completeSubTopics(int... ids) {
        // Uses completion time 1 for every sub-topic.
        for (int id : ids) OverallCompletion.updateItemComplete(userDb, id, Constants.TYPE_SUB_TOPIC, 1, false);
    }

    @Test
    public void completionsKeepTheFirstRecordAndTheBestScore() {
        // A first completion returns a positive value. A second one for the same item returns -1
        // and keeps the first record.
        assertTrue(OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, 1, false) > 0);
        assertEquals(-1, OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, 2, false));

        // Three attempts score 1, 2 and 0 out of 2. The stored score is the best of them, 2, and
        // it counts as the one perfect quiz.
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, 1, false, 1, 2);
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, 2, false, 2, 2);
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, 3, false, 0, 2);
        assertEquals(2, UnitCompletion.getAllUnitsToSync(userDb, false).get(0).getScore());
        assertEquals(1, UnitCompletion.getNumberOfQuizzesWithPerfectScore(userDb));
        // Only the first completion adds the skill contribution: half of quiz 2001's 10.
        assertEquals(5, UserSkills.getAllUserSkills(userDb).get(0).getValue());
    }

    @Test
    public void nextSubTopicTopicAndCourse() {
        // With 101 done, the next sub-topic in topic 11 is 102. Once 102 is done there is none
        // (-1), and the topic counts as complete.
        completeSubTopics(101);
        assertEquals(102, MetaSubTopic.getNextSubTopicForTopic(userDb, contentDb, 101, 11));
        assertFalse(MetaTopic.getTopicForId(userDb, contentDb, 11).isComplete());
        completeSubTopics(102);
        assertEquals(-1, MetaSubTopic.getNextSubTopicForTopic(userDb, contentDb, 102, 11));
        assertTrue(MetaTopic.getTopicForId(userDb, contentDb, 11).isComplete());
        // The course-level search moves past the finished topic 11 to sub-topic 103.
        assertEquals(103, MetaSubTopic.getNextSubTopicForCourse(userDb, contentDb, 11, 1));
        MetaCourse course = MetaCourse.getCourseForId(userDb, contentDb, 1);
        // Two of the course's four sub-topics are done, and an unknown course id gives null.
        assertEquals(4, course.getCourseProgress().getTotalSubTopics());
        assertEquals(2, course.getCourseProgress().getCompletedSubTopics());
        assertNull(MetaCourse.getCourseForId(userDb, contentDb, 42));

        // Course 3 is locked, so after courses 1 and 2 nothing is left to recommend.
        assertEquals(2, MetaCourse.getNextInCompletedChallenge(userDb, contentDb, 1));
        // Once item 2 is recorded as a completed challenge, the result drops to 0.
        OverallCompletion.updateItemComplete(userDb, 2, Constants.TYPE_CHALLENGE, 1, false);
        assertEquals(0, MetaCourse.getNextInCompletedChallenge(userDb, contentDb, 1));
    }

    @Test
    public void badgesAreAwardedOnceTheirCounterIsReached() {
        ArrayList<MileStoneDisplayPojo> achieved = new ArrayList<>();
        // Nothing is awarded before any completion.
        UserMileStones.checkForMileStone(app, prefs, userDb, contentDb, 18, achieved);
        assertTrue(achieved.isEmpty());
        completeSubTopics(101);
        // One completed sub-topic reaches the counter of badge 2, which is added to the list with
        // its title and image URL.
        UserMileStones.checkForMileStone(app, prefs, userDb, contentDb, 18, achieved);
        assertEquals(1, achieved.size());
        assertEquals("First steps", achieved.get(0).getTitle());
        assertTrue(achieved.get(0).getUrl().endsWith("media/badge_2.png"));
        // A repeated check adds nothing. The badge is recorded as completed and is not awarded a
        // second time.
        UserMileStones.checkForMileStone(app, prefs, userDb, contentDb, 18, achieved);
        assertEquals(1, achieved.size());
        assertEquals(List.of(2), UserMileStones.getAllCompletedMilestones(userDb));
        // Badge types come back in sequence order, and type 1 holds badges 1 to 3.
        assertEquals(List.of(1, 2), UserMileStones.getMileStoneTypeBySequenceOrder(contentDb));
        assertEquals("Quizzes", UserMileStones.getMileStoneDisplayHeader(contentDb, 2));
        assertEquals(List.of(1, 2, 3), UserMileStones.getAllMileStonesByType(contentDb, 1));
    }

    @Test
    public void feedbackFormAndSubTopicDuration() {
        MetaFeedbackForm form = MetaFeedbackForm.getMetaFeedbackForm(contentDb, 3001);
        // Form 3001 has four questions, and its first is mandatory. An id without a form gives
        // null.
        assertEquals(4, form.getQuestions().size());
        assertTrue(form.getQuestions().get(0).isMandatory());
        assertNull(MetaFeedbackForm.getMetaFeedbackForm(contentDb, 1));
        // Three pages, two quiz questions and four feedback questions, half a minute each.
        assertEquals(4.5f, MetaSkill.calculateDuration(userDb, contentDb, 101), 0.001f);
        UnitCompletion.setUnitComplete(userDb, contentDb, 1001, Constants.UNIT_TYPE_CONTENT, 1, false, 0, 0);
        // Completing content unit 1001 removes its three pages: 4.5 minus 3 × 0.5 leaves 3.
        assertEquals(3f, MetaSkill.calculateDuration(userDb, contentDb, 101), 0.001f);
        // After that unit, two posters are counted as seen.
        assertEquals(2, UnitCompletion.getNumberOfPostersSeen(userDb, contentDb));
        assertEquals("Negotiation", MetaSkill.getSkillNameForId(contentDb, 3));
    }

    @Test
    public void syncBookkeepingLeavesLaterChangesPending() {
        // History rows at times 100 and 300. Only the first is at or before 200, and after the
        // rows up to 200 are deleted one row is still pending.
        UserQuizHistory.insert(userDb, 2001, 5001, 1, "correct", 100);
        UserQuizHistory.insert(userDb, 2001, 5002, 2, "incorrect", 300);
        assertEquals(1, UserQuizHistory.getDataToSync(userDb, 200, false).size());
        UserQuizHistory.deleteSyncedData(userDb, 200, false);
        assertEquals(1, UserQuizHistory.getDataToSync(userDb, 0, true).size());

        // The usage grows from 60 to 90 after the rows to send have been read. Marking those read
        // rows as synced does not clear the later value, so 90 is still pending.
        AppUsageDetail.insertOrUpdate(userDb, 60, "2024-06-02");
        List<AppUsageDetail> sent = AppUsageDetail.getAppUsageDetailsToSync(userDb);
        AppUsageDetail.insertOrUpdate(userDb, 90, "2024-06-02");
        AppUsageDetail.markAsSynced(userDb, sent);
        assertEquals(90, AppUsageDetail.getAppUsageDetailsToSync(userDb).get(0).getTimeSpent());
    }
}
