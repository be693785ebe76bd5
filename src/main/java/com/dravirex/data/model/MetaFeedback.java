package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/** The user's feedback answers (table feedback): one answer per question of a form in a place. */
public class MetaFeedback {

    /** Stores an answer, replacing an earlier answer to the same question in the same place. */
    public static void insert(UserSpecificDbHandler userDb, int courseId, int topicId, int subTopicId, int feedbackFormId,
                              int questionId, String answer, int contentType, int sync) {
        ContentValues values = new ContentValues();
        values.put("course_id", courseId);
        values.put("topic_id", topicId);
        values.put("sub_topic_id", subTopicId);
        values.put("id_feedback_form", feedbackFormId);
        values.put("question_id", questionId);
        values.put("answer", answer);
        values.put("content_type", contentType);
        // The caller sets sync; a row stored with 0 is returned by the next getAllFeedbackToSync.
        values.put("sync", sync);
        // REPLACE relies on a unique key over the place and question; without it each call adds a
        // row.
        userDb.getWritableDatabase().insertWithOnConflict("feedback", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The answers not yet sent, or every answer when forceAll. */
    public static List<FeedbackEntity> getAllFeedbackToSync(UserSpecificDbHandler userDb, boolean forceAll) {
        List<FeedbackEntity> list = new ArrayList<>();
        // content_type is stored but not read back, and FeedbackEntity carries none.
        String sql = "SELECT course_id, topic_id, sub_topic_id, id_feedback_form, question_id, answer FROM feedback"
                + (forceAll ? "" : " WHERE sync = 0");
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Column order must match the constructor: course, topic, sub-topic, form,
                // question, answer.
                list.add(new FeedbackEntity(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getInt(4), cursor.getString(5)));
            }
        }
        return list;
    }
}
