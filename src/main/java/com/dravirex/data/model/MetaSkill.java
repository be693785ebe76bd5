package com.dravirex.data.model;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.HashSet;
import java.util.Set;

/** Skills of the content (meta_skill) and the time a sub-topic takes. */
public class MetaSkill {
    /** Minutes one content page or one question takes. */
    public static final float MINUTES_PER_ITEM = 0.5f;

    /**
     * Minutes left in a sub-topic: half a minute for each content page and each quiz or feedback
     * question of the units the user has not completed.
     */
    public static float calculateDuration(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int subTopicId) {
        // Completed units are keyed as "unitId:unitType", because one id can belong to units of
        // different types. For example, 4 as a content unit and 4 as a quiz are different entries.
        Set<String> completed = new HashSet<>();
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery("SELECT unit_id, unit_type FROM unit_completion", null)) {
            while (cursor.moveToNext()) completed.add(cursor.getInt(0) + ":" + cursor.getInt(1));
        }
        SQLiteDatabase db = contentDb.getReadableDatabase();
        int items = 0;
        try (Cursor cursor = db.rawQuery("SELECT unit_id, unit_type FROM mapping_unit_to_sub_topic WHERE sub_topic_id = ?",
                DbQueries.args(subTopicId))) {
            while (cursor.moveToNext()) {
                int unitId = cursor.getInt(0);
                int unitType = cursor.getInt(1);
                // A completed unit adds nothing, so a fully completed sub-topic takes 0 minutes.
                if (completed.contains(unitId + ":" + unitType)) continue;
                // Unit types other than content, quiz and feedback add no items.
                if (unitType == Constants.UNIT_TYPE_CONTENT)
                    items += DbQueries.count(db, "SELECT COUNT(*) FROM mapping_content_to_unit WHERE unit_id = ?", unitId);
                else if (unitType == Constants.UNIT_TYPE_QUIZ)
                    items += DbQueries.count(db, "SELECT COUNT(*) FROM meta_quiz_questions WHERE quiz_id = ?", unitId);
                else if (unitType == Constants.UNIT_TYPE_FEEDBACK)
                    items += DbQueries.count(db, "SELECT COUNT(*) FROM meta_feedback_questions WHERE id_feedback_form = ?", unitId);
            }
        }
        // For example, 10 content pages and 5 questions left give 15 * 0.5 = 7.5 minutes.
        return items * MINUTES_PER_ITEM;
    }

    /** The skill's name, or null for an unknown id. */
    public static String getSkillNameForId(ContentDbHandler contentDb, int skillId) {
        // stringForQuery throws SQLiteDoneException when no row matches. That case becomes null
        // here.
        try {
            return DatabaseUtils.stringForQuery(contentDb.getReadableDatabase(), "SELECT name FROM meta_skill WHERE id = ?", DbQueries.args(skillId));
        } catch (android.database.sqlite.SQLiteDoneException e) {
            return null;
        }
    }
}
