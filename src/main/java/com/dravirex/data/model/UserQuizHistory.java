/*
 * Stores each quiz answer attempt as a row of user_quiz_history and hands those rows to sync.
 * insert adds a row flagged sync 0. getDataToSync reads the rows in id order, and deleteSyncedData
 * removes the rows matched by the same arguments once they are sent. Both sync methods share one
 * strict cutoff on attempted_at, so attempts stamped at or after syncStartAt stay for a later
 * sync.
 */
package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/** Every answer attempt (user_quiz_history); rows are deleted once the server has them. */
public class UserQuizHistory {
    private int quiz_id;
    private int question_id;
    private int option_selected;
    private String status;
    private long attempted_at;

    public UserQuizHistory(int quizId, int questionId, int optionSelected, String status, long attemptedAt) {
        this.quiz_id = quizId;
        this.question_id = questionId;
        this.option_selected = optionSelected;
        this.status = status;
        this.attempted_at = attemptedAt;
    }

    public static void insert(UserSpecificDbHandler userDb, int quizId, int questionId, int optionSelected, String status, long attemptedAt) {
        // Values are bound as arguments, not joined into the SQL text, and every new row starts
        // with sync 0.
        userDb.getWritableDatabase().execSQL("INSERT INTO user_quiz_history(quiz_id, question_id, option_selected, status, attempted_at, sync) "
                + "VALUES(?, ?, ?, ?, ?, 0)", new Object[]{quizId, questionId, optionSelected, status, attemptedAt});
    }

    /** Attempts made before syncStartAt, or every attempt when forceAll. */
    public static List<UserQuizHistory> getDataToSync(UserSpecificDbHandler userDb, long syncStartAt, boolean forceAll) {
        List<UserQuizHistory> list = new ArrayList<>();
        // The cutoff is strict: with syncStartAt 1000, an attempt at 999 is read and one at 1000
        // is not. Rows come in id order rather than by attempted_at.
        String sql = "SELECT quiz_id, question_id, option_selected, status, attempted_at FROM user_quiz_history"
                + (forceAll ? "" : " WHERE attempted_at < ?") + " ORDER BY id";
        // The argument array is passed only when the WHERE clause has its placeholder.
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(sql, forceAll ? null : DbQueries.args(syncStartAt))) {
            while (cursor.moveToNext()) {
                // The column indexes follow the order of the SELECT list.
                list.add(new UserQuizHistory(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getLong(4)));
            }
        }
        return list;
    }

    /** Deletes what getDataToSync returned for the same arguments. */
    public static void deleteSyncedData(UserSpecificDbHandler userDb, long syncStartAt, boolean forceAll) {
        // With forceAll every row is removed, including any added after getDataToSync read the
        // table.
        if (forceAll) userDb.getWritableDatabase().delete("user_quiz_history", null, null);
        else userDb.getWritableDatabase().delete("user_quiz_history", "attempted_at < ?", DbQueries.args(syncStartAt));
    }
}
