/*
 * Saves survey answers as user_survey_answers rows flagged unsent, collects them for upload, and
 * flags them sent. insert writes sync 0, getSurveyAnswersToSync reads the rows with sync 0, or
 * every row, and setItemSync sets sync to 1 on every row. setItemSync flags the whole table, not
 * only the rows that were read.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/** The user's survey answers (user_survey_answers). */
public class UserSurveyAnswers {
    private int id_survey;
    private int question_id;
    private String answer;

    public UserSurveyAnswers(int idSurvey, int questionId, String answer) {
        this.id_survey = idSurvey;
        this.question_id = questionId;
        this.answer = answer;
    }

    /** Stores an answer, replacing an earlier answer to the same question. */
    public static void insert(UserSpecificDbHandler userDb, int idSurvey, int questionId, String answer) {
        ContentValues values = new ContentValues();
        values.put("id_survey", idSurvey);
        values.put("question_id", questionId);
        values.put("answer", answer);
        // Every new or replaced answer starts unsent, so a changed answer is picked up again by
        // the next sync.
        values.put("sync", 0);
        // A row is replaced only when it conflicts with an existing one on a unique key. The whole
        // row is rewritten, sync flag included.
        userDb.getWritableDatabase().insertWithOnConflict("user_survey_answers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The answers not yet sent, or all of them when forceAll. */
    public static List<UserSurveyAnswers> getSurveyAnswersToSync(UserSpecificDbHandler userDb, boolean forceAll) {
        List<UserSurveyAnswers> list = new ArrayList<>();
        // The filter is fixed text, so rawQuery needs no arguments. forceAll drops the filter and
        // resends answers already flagged.
        String sql = "SELECT id_survey, question_id, answer FROM user_survey_answers" + (forceAll ? "" : " WHERE sync = 0");
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) list.add(new UserSurveyAnswers(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
        }
        return list;
    }

    /** Marks every answer synced. */
    public static void setItemSync(UserSpecificDbHandler userDb) {
        // There is no WHERE clause, so rows already at sync 1 are rewritten too.
        userDb.getWritableDatabase().execSQL("UPDATE user_survey_answers SET sync = 1");
    }
}
