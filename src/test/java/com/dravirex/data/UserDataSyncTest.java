/*
 * Runs the user progress sync against the test server and checks both the server's stored record
 * and the local rows still waiting to be sent. syncProgress waits on the LiveData from
 * syncUserProgress until 2 or 3 appears and returns the last value; in these tests 2 follows a
 * completed sync and 3 a failed one. recordProgress writes one finished sub-topic's rows to the
 * user database, and those rows must survive the upload and the download into cleared tables.
 * Other tests cover token renewal, refusals that log out, server errors that keep the session, and
 * the smaller profile, leaderboard, survey, usage and settings calls.
 */
package com.dravirex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravirex.BackendTestBase;
import com.dravirex.common.Constants;
import com.dravirex.common.events.LoggedOutEvent;
import com.dravirex.common.pojo.LeaderboardPojo;
import com.dravirex.data.model.AppUsageDetail;
import com.dravirex.data.model.MetaFeedback;
import com.dravirex.data.model.OverallCompletion;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.data.model.UserHasQuizHasQuestion;
import com.dravirex.data.model.UserMileStones;
import com.dravirex.data.model.UserQuizHistory;
import com.dravirex.data.model.UserSkills;
import com.dravirex.data.model.UserSurveyAnswers;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/** User data sync up and down through SyncDataUtility, and the session refusals that log out. */
public class UserDataSyncTest extends BackendTestBase {

    private int syncProgress(boolean afterSignIn) throws InterruptedException {
        @SuppressWarnings("unchecked")
        List<Object> states = until(sync.syncUserProgress(afterSignIn), List.of(2, 3));
        return (Integer) states.get(states.size() - 1);
    }

    /** Progress of a finished first sub-topic: its units, a quiz answer, feedback and a badge. */
    private void recordProgress() {
        // Every row shares one timestamp, except the history row, which is a second earlier.
        long now = System.currentTimeMillis();
        OverallCompletion.updateItemComplete(userDb, 101, Constants.TYPE_SUB_TOPIC, now, false);
        UnitCompletion.setUnitComplete(userDb, contentDb, 1001, Constants.UNIT_TYPE_CONTENT, now, false, 0, 0);
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, now, false, 1, 2);
        UserHasQuizHasQuestion.saveQuestionWiseScore(userDb, new UserHasQuizHasQuestion(2001, 5001, 1, 1));
        UserQuizHistory.insert(userDb, 2001, 5001, 1, "correct", now - 1000);
        MetaFeedback.insert(userDb, 1, 11, 101, 3001, 1, "2", 3, 0);
        UserMileStones.insertInitialMilestones(userDb);
    }

    @Test
    public void progressGoesUpAndComesBackOnANewDevice() throws Exception {
        signInWithContent();
        recordProgress();
        // After the upload the server holds two units, the sub-topic, the feedback answer, one
        // history row and one badge.
        assertEquals(2, syncProgress(false));
        JsonObject record = server.getUserRecord("asha.rao");
        assertEquals(2, record.getAsJsonArray("units").size());
        assertEquals(101, record.getAsJsonArray("overall").get(0).getAsJsonObject().get("item_id").getAsInt());
        assertEquals("2", record.getAsJsonArray("feedback").get(0).getAsJsonObject().get("answer").getAsString());
        assertEquals(1, record.getAsJsonArray("quiz_history").size());
        assertEquals(1, record.getAsJsonArray("milestones").size());
        // Each uploaded row is marked as sent, so none of the unsent lists has anything left.
        assertTrue(UnitCompletion.getAllUnitsToSync(userDb, false).isEmpty());
        assertTrue(OverallCompletion.getAllUnitsToSync(userDb, false).isEmpty());
        assertTrue(MetaFeedback.getAllFeedbackToSync(userDb, false).isEmpty());
        assertTrue(UserQuizHistory.getDataToSync(userDb, Long.MAX_VALUE, false).isEmpty());
        // Content 5 and half of quiz 2001's 10 go to communication (skill 1).
        assertEquals(10, UserSkills.getAllUserSkills(userDb).get(0).getValue());

        // Empties the user tables, then syncs with afterSignIn true to pull the record back down.
        TableOperations.clearUserTables(userDb.getWritableDatabase());
        assertEquals(2, syncProgress(true));
        // The restored rows are found through the true variant of each query: two units, one
        // sub-topic, one badge, one question score and one feedback answer.
        assertEquals(2, UnitCompletion.getAllUnitsToSync(userDb, true).size());
        assertEquals(1, OverallCompletion.getCompletedItemCount(userDb, Constants.TYPE_SUB_TOPIC));
        assertEquals(1, UserMileStones.getCompletedMilestoneCount(userDb));
        assertEquals(1, UserHasQuizHasQuestion.getAllQuizQuestionToSync(userDb, true).size());
        assertEquals(1, MetaFeedback.getAllFeedbackToSync(userDb, true).size());
    }

    @Test
    public void unitsTheContentLacksStayUnsynced() throws Exception {
        signInWithContent();
        // Unit 9999 and topic 9999 have no content rows. After the sync only those two remain
        // unsent, while unit 2001 goes up.
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, 1, false, 2, 2);
        UnitCompletion.setUnitComplete(userDb, contentDb, 9999, Constants.UNIT_TYPE_QUIZ, 1, false, 2, 2);
        OverallCompletion.updateItemComplete(userDb, 9999, Constants.TYPE_TOPIC, 1, false);
        assertEquals(2, syncProgress(false));
        List<UnitCompletion> left = UnitCompletion.getAllUnitsToSync(userDb, false);
        assertEquals(1, left.size());
        assertEquals(9999, left.get(0).getUnitId());
        assertEquals(1, OverallCompletion.getAllUnitsToSync(userDb, false).size());
    }

    @Test
    public void anExpiredAccessTokenIsRenewedOnTheWay() throws Exception {
        signInWithContent();
        String oldToken = prefs.getAccessToken();
        // With the server's access tokens expired, the sync still ends in 2, and the stored access
        // token is a new one.
        server.expireAccessTokens();
        recordProgress();
        assertEquals(2, syncProgress(false));
        assertNotEquals(oldToken, prefs.getAccessToken());
        // The multipart upload gets the new pair the same way.
        server.expireAccessTokens();
        // A four-byte file, so the server's recorded size of 4 shows that the whole file arrived.
        File picture = new File(app.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Cleared first, so the wait below ends only once this upload has succeeded.
        prefs.setProfilePictureUploaded(false);
        sync.uploadProfilePictureOneShot(picture, 0);
        await(prefs::isProfilePictureUploaded);
        assertEquals(4, server.getUserRecord("asha.rao").get("profile_image_size").getAsInt());
    }

    @Test
    public void aRefusedSessionLogsOut() throws Exception {
        signInWithContent();
        // With both tokens unknown, the refusal logs out: a sticky LoggedOutEvent is posted and
        // the access token is emptied.
        prefs.setAccessToken("unknown");
        prefs.setRefreshToken("unknown");
        assertEquals(3, syncProgress(false)); // 403
        await(() -> EventBus.getDefault().getStickyEvent(LoggedOutEvent.class) != null);
        assertEquals("", prefs.getAccessToken());

        // Removed so that the wait below sees the second refusal's own event and not the first
        // one.
        EventBus.getDefault().removeAllStickyEvents();
        signIn();
        // An empty access token gets another refusal, which also logs out and clears the user
        // name.
        prefs.setAccessToken("");
        assertEquals(3, syncProgress(false)); // 400
        await(() -> EventBus.getDefault().getStickyEvent(LoggedOutEvent.class) != null);
        assertEquals("", prefs.getUserName());
    }

    @Test
    public void aServerErrorKeepsTheSession() throws Exception {
        signInWithContent();
        // A 500 fails the sync (3), but unlike the refusals it does not log out.
        server.failNext("setCompletionDetails/", 500);
        assertEquals(3, syncProgress(false));
        server.failNext("getUserData/", 500);
        sync.getAndroidAppData();
        // The pause gives any handling of the failed call time to run before the test checks that
        // no logout was posted.
        Thread.sleep(500);
        assertNull(EventBus.getDefault().getStickyEvent(LoggedOutEvent.class));
        assertNotEquals("", prefs.getAccessToken());
        // A 401 that carries no token pair is a failed authorization.
        assertFalse(AuthUtil.handleAuthorizationFailure(prefs, ResponseBody.create(null, "{}"), 0));
        // An empty body likewise returns false instead of throwing.
        assertFalse(AuthUtil.handleAuthorizationFailure(prefs, ResponseBody.create(null, ""), 0));
    }

    @Test
    public void userDataAndAppVersionAreFetched() throws Exception {
        signIn();
        // With app version 2, the server's answer sets the warn flag but not the kill flag. The
        // profile name and picture arrive afterwards.
        prefs.setAppVersion(2);
        assertEquals(1, sync.getAndroidAppData().getContent_version().getMeta_content_version());
        assertTrue(prefs.shouldWarnApp());
        assertFalse(prefs.shouldKillApp());
        await(() -> "Asha Rao".equals(prefs.getUserName()) && Utililty.getProfileImageFile(app).length() > 0);
    }

    @Test
    public void surveyAnswersAndAppUsageAreSent() throws Exception {
        signIn();
        // The answer row is marked as synced once it has been sent, which is what the wait checks.
        UserSurveyAnswers.insert(userDb, 7, 1, "4,7");
        sync.syncSurveyAnswers(false);
        await(() -> UserSurveyAnswers.getSurveyAnswersToSync(userDb, false).isEmpty());
        assertEquals("4,7", server.getUserRecord("asha.rao").getAsJsonArray("survey").get(0).getAsJsonObject().get("answer").getAsString());

        AppUsageDetail.insertOrUpdate(userDb, 300, "2024-06-01");
        // The last-open timestamp is sent with the usage rows and stored on the server as given.
        prefs.setLastAppOpenTimestamp(1717200000000L);
        sync.sendAppUsageData();
        await(() -> AppUsageDetail.getAppUsageDetailsToSync(userDb).isEmpty());
        JsonObject record = server.getUserRecord("asha.rao");
        assertEquals(1717200000000L, record.get("last_app_open").getAsLong());
        // After the day the server already had from the sign-in.
        assertEquals(300, record.getAsJsonArray("app_usage").get(1).getAsJsonObject().get("time_spent").getAsInt());
    }

    @Test
    public void profileHomeAndLeaderboardCalls() throws Exception {
        signInWithContent();
        // The wait ends once the update has emitted its response code.
        List<Integer> codes = collect(sync.updateUserInfo("Asha R", "asha@lanvobex.test", "9876543210", "Nagpur", "F", "1990-01-01", null));
        await(() -> !codes.isEmpty());
        assertEquals(Integer.valueOf(200), codes.get(0));
        assertEquals("Nagpur", server.getUserRecord("asha.rao").getAsJsonObject("profile").get("location").getAsString());

        // A quiz scored 1 of 2 and then synced. The first leaderboard entry has sameUser 1 and
        // score 5, half of quiz 2001's 10.
        UnitCompletion.setUnitComplete(userDb, contentDb, 2001, Constants.UNIT_TYPE_QUIZ, 1, false, 1, 2);
        assertEquals(2, syncProgress(false));
        List<LeaderboardPojo> boards = collect(sync.getLeaderboardData());
        await(() -> !boards.isEmpty());
        LeaderboardPojo.Users first = boards.get(0).users.get(0);
        assertEquals(1, first.sameUser);
        assertEquals(5, first.score);

        // syncOtherData stores the quiz pass percentage, which is 50 from this server.
        sync.syncOtherData();
        await(() -> prefs.getQuizPassPerc() == 50);
        sync.getVzaarUssToken();
        await(() -> prefs.getVzaarUssToken().startsWith("uss-"));
        List<Boolean> payload = collect(sync.getInAppNotificationPayload());
        await(() -> !payload.isEmpty());
        assertTrue(prefs.getInAppNotificationPayload().contains("Keep going"));
        // The onboarding quiz call is blocking and is answered with 200.
        assertEquals(200, sync.getOnBoardQuizData().blockingGet().code());
    }
}
