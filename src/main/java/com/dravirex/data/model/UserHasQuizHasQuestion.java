/*
 * Keeps one row per quiz question with the user's latest answer and its sync state.
 * saveQuestionWiseScore writes or overwrites that row with sync 0. getAllQuizQuestionToSync reads
 * the pending rows with their timestamps. markAsSynced takes that same list back after sending and
 * uses each updated_at to skip rows that changed in between.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/** The user's latest answer to each quiz question (user_has_quiz_has_question). */
public class UserHasQuizHasQuestion {
    private int quiz_id;
    private int question_id;
    private int no_of_options_correct;
    private int option_selected;
    /**
     * Both stay 0 for answers built with the constructor; only rows read back from the table carry
     * them.
     */
    private long created_at;
    private long updated_at;

    public UserHasQuizHasQuestion(int quizId, int questionId, int noOfOptionsCorrect, int optionSelected) {
        this.quiz_id = quizId;
        this.question_id = questionId;
        this.no_of_options_correct = noOfOptionsCorrect;
        this.option_selected = optionSelected;
    }

    public int getQuizId() {
        return quiz_id;
    }

    public int getQuestionId() {
        return question_id;
    }

    public int getNoOfOptionsCorrect() {
        return no_of_options_correct;
    }

    public int getOptionSelected() {
        return option_selected;
    }

    /** Stores an answer; answering again updates the question's row and keeps its first answer time. */
    public static void saveQuestionWiseScore(UserSpecificDbHandler userDb, UserHasQuizHasQuestion answer) {
        SQLiteDatabase db = userDb.getWritableDatabase();
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("no_of_options_correct", answer.no_of_options_correct);
        values.put("option_selected", answer.option_selected);
        // Every save resets sync, so a changed answer is sent again.
        values.put("sync", 0);
        // A fresh answer has updated_at 0 and takes the current time; an answer read from the
        // table keeps its stored time.
        values.put("updated_at", answer.updated_at > 0 ? answer.updated_at : now);
        // Updates first and inserts only when no row matched, so a question's row is created once
        // and created_at is set only then.
        int updated = db.update("user_has_quiz_has_question", values, "quiz_id = ? AND question_id = ?",
                DbQueries.args(answer.quiz_id, answer.question_id));
        if (updated == 0) {
            values.put("quiz_id", answer.quiz_id);
            values.put("question_id", answer.question_id);
            values.put("created_at", answer.created_at > 0 ? answer.created_at : now);
            db.insert("user_has_quiz_has_question", null, values);
        }
    }

    /** The answers not yet sent, or all of them when forceAll. */
    public static List<UserHasQuizHasQuestion> getAllQuizQuestionToSync(UserSpecificDbHandler userDb, boolean forceAll) {
        List<UserHasQuizHasQuestion> list = new ArrayList<>();
        String sql = "SELECT quiz_id, question_id, no_of_options_correct, option_selected, created_at, updated_at "
                + "FROM user_has_quiz_has_question" + (forceAll ? "" : " WHERE sync = 0");
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                UserHasQuizHasQuestion answer = new UserHasQuizHasQuestion(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3));
                answer.created_at = cursor.getLong(4);
                answer.updated_at = cursor.getLong(5);
                list.add(answer);
            }
        }
        return list;
    }

    /** Marks the sent answers synced, unless the question was answered again meanwhile. */
    public static void markAsSynced(UserSpecificDbHandler userDb, List<UserHasQuizHasQuestion> sent) {
        SQLiteDatabase db = userDb.getWritableDatabase();
        for (UserHasQuizHasQuestion answer : sent) {
            // Example: an answer read with updated_at 1000 and answered again at 2000 no longer
            // matches, so its row stays at sync 0 and goes out on the next pass. A second answer
            // in the same millisecond would still match.
            db.execSQL("UPDATE user_has_quiz_has_question SET sync = 1 WHERE quiz_id = ? AND question_id = ? AND updated_at = ?",
                    new Object[]{answer.quiz_id, answer.question_id, answer.updated_at});
        }
    }
}
