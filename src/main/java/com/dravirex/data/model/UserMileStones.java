/*
 * Decides which badges the user has earned and stores them with a sync flag for the server.
 * checkForMileStone reads the content's badge list and skips badges already stored. It works out
 * each remaining badge's count through counter, writes the ones reached with saveAchieved and
 * collects their display data for the caller. Server records come in through setUserMileStone with
 * sync 1. Local awards go in with sync 0 until setMileStonesSync marks them sent. The remaining
 * readers serve the badge screens.
 */
package com.dravirex.data.model;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.Constants;
import com.dravirex.common.pojo.MileStoneDisplayPojo;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Badges: the catalogue is the content's mile_stone and mile_stone_type tables, the user's
 * achieved badges the user database's mile_stone table. A badge is achieved when the counter its
 * constant_label names reaches its constant_value.
 */
public class UserMileStones {
    /** The badge every user gets at the first sign-in. */
    public static final int FIRST_LOGIN_MILESTONE_ID = 1;

    private int milestone_id;
    /**
     * The counter's value when the badge was awarded locally; 0 for badges stored from the server
     * and 1 for the sign-in badge.
     */
    private int value;
    private int complete;
    private long achieved_at;

    public UserMileStones(int milestoneId, int value, int complete, long achievedAt) {
        this.milestone_id = milestoneId;
        this.value = value;
        this.complete = complete;
        this.achieved_at = achievedAt;
    }

    public int getMilestone_id() {
        return milestone_id;
    }

    public long getAchievedAt() {
        return achieved_at;
    }

    /** Gives the sign-in badge, once. */
    public static void insertInitialMilestones(UserSpecificDbHandler userDb) {
        // OR IGNORE keeps an existing sign-in badge row, with its first time, untouched.
        userDb.getWritableDatabase().execSQL("INSERT OR IGNORE INTO mile_stone(milestone_id, value, complete, achieved_at, sync) "
                + "VALUES(?, 1, 1, ?, 0)", new Object[]{FIRST_LOGIN_MILESTONE_ID, System.currentTimeMillis()});
    }

    /** Stores a badge the server holds (already synced). */
    public static void setUserMileStone(UserSpecificDbHandler userDb, int milestoneId, long achievedAt) {
        saveAchieved(userDb, milestoneId, 0, achievedAt, 1);
    }

    private static void saveAchieved(UserSpecificDbHandler userDb, int milestoneId, int value, long achievedAt, int sync) {
        ContentValues values = new ContentValues();
        values.put("milestone_id", milestoneId);
        values.put("value", value);
        values.put("complete", 1);
        values.put("achieved_at", achievedAt);
        values.put("sync", sync);
        // A conflicting row is replaced, so a server record also overwrites a local award that is
        // still waiting to be sent.
        userDb.getWritableDatabase().insertWithOnConflict("mile_stone", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The badges not yet sent, or all of them when forceAll. */
    public static List<UserMileStones> getAllMileStonesToSync(UserSpecificDbHandler userDb, boolean forceAll) {
        List<UserMileStones> list = new ArrayList<>();
        String sql = "SELECT milestone_id, value, complete, achieved_at FROM mile_stone" + (forceAll ? "" : " WHERE sync = 0");
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) list.add(new UserMileStones(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getLong(3)));
        }
        return list;
    }

    public static void setMileStonesSync(UserSpecificDbHandler userDb, List<UserMileStones> sent) {
        SQLiteDatabase db = userDb.getWritableDatabase();
        for (UserMileStones mileStone : sent) {
            // Matches by badge id alone; the value and time are not compared.
            db.execSQL("UPDATE mile_stone SET sync = 1 WHERE milestone_id = ?", new Object[]{mileStone.milestone_id});
        }
    }

    public static List<Integer> getAllCompletedMilestones(UserSpecificDbHandler userDb) {
        // Ordered by achieved_at, so the oldest badge comes first.
        return DbQueries.ints(userDb.getReadableDatabase(), "SELECT milestone_id FROM mile_stone WHERE complete = 1 ORDER BY achieved_at");
    }

    public static int getCompletedMilestoneCount(UserSpecificDbHandler userDb) {
        return DbQueries.count(userDb.getReadableDatabase(), "SELECT COUNT(*) FROM mile_stone WHERE complete = 1");
    }

    public static List<Integer> getMileStoneTypeBySequenceOrder(ContentDbHandler contentDb) {
        return DbQueries.ints(contentDb.getReadableDatabase(), "SELECT id_type FROM mile_stone_type ORDER BY sequence");
    }

    public static String getMileStoneDisplayHeader(ContentDbHandler contentDb, Integer milestoneType) {
        // stringForQuery throws SQLiteDoneException when no row matches, and nothing here catches
        // it, so an unknown type reaches the caller as that exception.
        return DatabaseUtils.stringForQuery(contentDb.getReadableDatabase(), "SELECT title FROM mile_stone_type WHERE id_type = ?",
                DbQueries.args(milestoneType));
    }

    /** The shown badges of a type, in sequence order. */
    public static List<Integer> getAllMileStonesByType(ContentDbHandler contentDb, Integer milestoneType) {
        return DbQueries.ints(contentDb.getReadableDatabase(),
                "SELECT id FROM mile_stone WHERE milestone_type = ? AND show_status = 1 ORDER BY sequence", milestoneType);
    }

    /**
     * Awards every badge whose counter has reached its value and adds it to achieved. The counters:
     * sub_topics_completed, topics_completed, courses_completed, posters_seen, quizzes_completed,
     * perfect_scores, streak and bytes_completed; other labels are never reached here.
     * source names the place that asks (18: the end of a sub-topic).
     */
    public static void checkForMileStone(Application application, DraviRexSharedPreferencesNew sharedPref, UserSpecificDbHandler userDb,
                                         ContentDbHandler contentDb, int source, ArrayList<MileStoneDisplayPojo> achieved) {
        // Ids of the badges already stored; their catalogue rows are skipped below.
        List<Integer> done = getAllCompletedMilestones(userDb);
        List<int[]> candidates = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Reads every catalogue badge whatever its show_status, in sequence order, so hidden
        // badges can be awarded too.
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery(
                "SELECT id, constant_label, constant_value FROM mile_stone ORDER BY sequence", null)) {
            while (cursor.moveToNext()) {
                if (done.contains(cursor.getInt(0))) continue;
                // Holds the badge id and its target value; labels keeps the label at the same
                // index. The cursor is closed before any badge is written.
                candidates.add(new int[]{cursor.getInt(0), cursor.getInt(2)});
                labels.add(cursor.getString(1));
            }
        }
        for (int i = 0; i < candidates.size(); i++) {
            // The counter is worked out again for each candidate, so several badges on one label
            // each run the same query.
            int count = counter(labels.get(i), sharedPref, userDb, contentDb);
            // count >= 0 stops the -1 of an unknown label from meeting a target of 0 or below.
            // Example: label quizzes_completed, target 5 and five completed quizzes award the
            // badge with value 5 and sync 0.
            if (count >= 0 && count >= candidates.get(i)[1]) {
                saveAchieved(userDb, candidates.get(i)[0], count, System.currentTimeMillis(), 0);
                MileStoneDisplayPojo pojo = MetaUserMilestone.getMileStoneDisplayPojo(application, contentDb, candidates.get(i)[0]);
                // Only badges whose display row is found are reported, though the award is stored
                // either way.
                if (pojo != null) achieved.add(pojo);
            }
        }
    }

    private static int counter(String label, DraviRexSharedPreferencesNew sharedPref, UserSpecificDbHandler userDb, ContentDbHandler contentDb) {
        // Checked before the switch, since switching on a null String throws NullPointerException.
        if (label == null) return -1;
        switch (label) {
            case "sub_topics_completed":
                return OverallCompletion.getNumberOfItemsCompleteByItemType(userDb, Constants.TYPE_SUB_TOPIC);
            case "topics_completed":
                return OverallCompletion.getNumberOfItemsCompleteByItemType(userDb, Constants.TYPE_TOPIC);
            case "courses_completed":
                return OverallCompletion.getNumberOfItemsCompleteByItemType(userDb, Constants.TYPE_CHALLENGE);
            case "posters_seen":
                return UnitCompletion.getNumberOfPostersSeen(userDb, contentDb);
            case "quizzes_completed":
                return UnitCompletion.getCountCompletedQuizzes(userDb);
            case "perfect_scores":
                return UnitCompletion.getNumberOfQuizzesWithPerfectScore(userDb);
            case "streak":
                // These two counts come from the shared preferences, not from either database.
                return sharedPref.getStreakCount();
            case "bytes_completed":
                return sharedPref.getByteCompleteCount();
            default:
                return -1;
        }
    }
}
