/*
 * Keeps one skill_level row per skill, holding a value and a percentile, and reads the rows back.
 * setUserSkill overwrites a whole row. addToSkill raises a value in place, creating a zero row
 * first when the skill has none. getAllUserSkills returns every row ordered by skill id, for
 * example so callers can total the values.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/** The user's level in each skill (skill_level); the server's values replace the local ones at sync. */
public class UserSkills {
    private int skill_id;
    private int value;
    private double percentile;

    public UserSkills(int skillId, int value, double percentile) {
        this.skill_id = skillId;
        this.value = value;
        this.percentile = percentile;
    }

    public int getSkillId() {
        return skill_id;
    }

    public int getValue() {
        return value;
    }

    public double getPercentile() {
        return percentile;
    }

    public static void setUserSkill(UserSpecificDbHandler userDb, int skillId, int value, double percentile) {
        ContentValues values = new ContentValues();
        values.put("skill_id", skillId);
        values.put("value", value);
        values.put("percentile", percentile);
        // When the insert conflicts with an existing row, that row is replaced, so both the value
        // and the percentile are overwritten rather than added to.
        userDb.getWritableDatabase().insertWithOnConflict("skill_level", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Adds a unit's contribution to a skill, before the server has counted it. */
    static void addToSkill(UserSpecificDbHandler userDb, int skillId, int contribution) {
        SQLiteDatabase db = userDb.getWritableDatabase();
        // Seeds a zero row so the UPDATE below has a row to change; on a conflict with an existing
        // row the insert is skipped. Example: an absent skill with contribution 5 ends at 5, and a
        // skill at 12 ends at 17.
        db.execSQL("INSERT OR IGNORE INTO skill_level(skill_id, value, percentile) VALUES(?, 0, 0)", new Object[]{skillId});
        db.execSQL("UPDATE skill_level SET value = value + ? WHERE skill_id = ?", new Object[]{contribution, skillId});
    }

    public static List<UserSkills> getAllUserSkills(UserSpecificDbHandler userDb) {
        List<UserSkills> list = new ArrayList<>();
        // With no rows the result is an empty list. The cursor closes with the try block.
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(
                "SELECT skill_id, value, percentile FROM skill_level ORDER BY skill_id", null)) {
            while (cursor.moveToNext()) list.add(new UserSkills(cursor.getInt(0), cursor.getInt(1), cursor.getDouble(2)));
        }
        return list;
    }
}
