/*
 * Stores each unit the user finishes with its score, total, date and sync flag, and derives skill
 * points and badge counts from those rows. setUnitComplete decides whether a new result replaces
 * the stored one and, on a first local completion, calls addSkillContributions to credit the
 * unit's mapped skills. The sync readers and setUnitSync work like those of OverallCompletion. The
 * counting methods feed the badge counters of UserMileStones.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Completed units of the user with their best score (unit_completion). */
public class UnitCompletion {
    private int unit_id;
    private int unit_type;
    private int score;
    private int total;
    private long date;

    public UnitCompletion(int unitId, int unitType, int score, int total, long date) {
        this.unit_id = unitId;
        this.unit_type = unitType;
        this.score = score;
        this.total = total;
        this.date = date;
    }

    public int getUnitId() {
        return unit_id;
    }

    public int getUnitType() {
        return unit_type;
    }

    public int getScore() {
        return score;
    }

    public int getTotal() {
        return total;
    }

    public long getDate() {
        return date;
    }

    /**
     * Records a completed unit. The server's record (synced) replaces the local one; a local replay
     * only keeps a better score. The first local completion adds the unit's skill contributions
     * (scaled by the score for a scored unit).
     */
    public static void setUnitComplete(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int unitId, int unitType,
                                       long date, boolean synced, int score, int total) {
        SQLiteDatabase db = userDb.getWritableDatabase();
        // -1 stands for no stored row; a stored score read below takes its place.
        int previousScore = -1;
        try (Cursor cursor = db.rawQuery("SELECT score FROM unit_completion WHERE unit_id = ? AND unit_type = ?",
                DbQueries.args(unitId, unitType))) {
            if (cursor.moveToFirst()) previousScore = cursor.getInt(0);
        }
        // Example: stored score 3. A local replay with 3 returns here. One with 4 goes on and
        // rewrites the row with sync 0, so the better score is sent again. A synced record with 2
        // still overwrites it.
        if (previousScore >= 0 && !synced && score <= previousScore) return;
        ContentValues values = new ContentValues();
        values.put("unit_id", unitId);
        values.put("unit_type", unitType);
        values.put("score", score);
        values.put("total", total);
        values.put("date", date);
        values.put("sync", synced ? 1 : 0);
        // CONFLICT_REPLACE removes a conflicting row before inserting, so the new score, total,
        // date and sync flag take the place of the old ones.
        db.insertWithOnConflict("unit_completion", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Skill points are credited only for a first local completion. A better replay or a server
        // record adds nothing, so a unit's skills are not counted twice.
        if (previousScore < 0 && !synced) addSkillContributions(userDb, contentDb, unitId, unitType, score, total);
    }

    private static void addSkillContributions(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int unitId, int unitType,
                                              int score, int total) {
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery(
                "SELECT skill_id, contribution FROM mapping_unit_to_skill WHERE unit_id = ? AND unit_type = ?",
                DbQueries.args(unitId, unitType))) {
            while (cursor.moveToNext()) {
                // Multiplies before dividing so the integer division loses less: contribution 10,
                // score 7 and total 9 give 70 / 9 = 7. A total of 0 marks an unscored unit and
                // credits the full contribution.
                int contribution = total > 0 ? cursor.getInt(1) * score / total : cursor.getInt(1);
                UserSkills.addToSkill(userDb, cursor.getInt(0), contribution);
            }
        }
    }

    /** The completions not yet sent, or all of them when forceAll. */
    public static List<UnitCompletion> getAllUnitsToSync(UserSpecificDbHandler userDb, boolean forceAll) {
        List<UnitCompletion> list = new ArrayList<>();
        String sql = "SELECT unit_id, unit_type, score, total, date FROM unit_completion" + (forceAll ? "" : " WHERE sync = 0");
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                list.add(new UnitCompletion(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getLong(4)));
            }
        }
        return list;
    }

    public static void setUnitSync(UserSpecificDbHandler userDb, int unitId, int unitType, boolean synced) {
        userDb.getWritableDatabase().execSQL("UPDATE unit_completion SET sync = ? WHERE unit_id = ? AND unit_type = ?",
                new Object[]{synced ? 1 : 0, unitId, unitType});
    }

    /** Posters in the content units the user has completed. */
    public static int getNumberOfPostersSeen(UserSpecificDbHandler userDb, ContentDbHandler contentDb) {
        // The user database holds only unit ids, so the posters are counted in the content
        // database against those ids.
        List<Integer> units = DbQueries.ints(userDb.getReadableDatabase(),
                "SELECT unit_id FROM unit_completion WHERE unit_type = ?", Constants.UNIT_TYPE_CONTENT);
        // With nothing completed, returns 0 without querying the content database.
        if (units.isEmpty()) return 0;
        // values holds the content type first, then each unit id, in the order of the placeholders
        // in the query below.
        Object[] values = new Object[units.size() + 1];
        values[0] = Constants.CONTENT_TYPE_POSTER;
        for (int i = 0; i < units.size(); i++) values[i + 1] = units.get(i);
        // Counts mapping rows: a poster listed under two completed units counts once for each.
        return DbQueries.count(contentDb.getReadableDatabase(), "SELECT COUNT(*) FROM mapping_content_to_unit WHERE content_type = ? "
                + "AND unit_id IN (" + DbQueries.placeholders(units.size()) + ")", values);
    }

    public static int getCountCompletedQuizzes(UserSpecificDbHandler userDb) {
        return DbQueries.count(userDb.getReadableDatabase(), "SELECT COUNT(*) FROM unit_completion WHERE unit_type = ?",
                Constants.UNIT_TYPE_QUIZ);
    }

    public static int getNumberOfQuizzesWithPerfectScore(UserSpecificDbHandler userDb) {
        // total > 0 leaves out unscored quizzes, whose score 0 would otherwise equal their total
        // 0.
        return DbQueries.count(userDb.getReadableDatabase(),
                "SELECT COUNT(*) FROM unit_completion WHERE unit_type = ? AND total > 0 AND score = total", Constants.UNIT_TYPE_QUIZ);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UnitCompletion)) return false;
        UnitCompletion other = (UnitCompletion) o;
        // Equal for the same unit id and type, whatever the score, total or date.
        return unit_id == other.unit_id && unit_type == other.unit_type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(unit_id, unit_type);
    }
}
