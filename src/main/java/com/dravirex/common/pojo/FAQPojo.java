/*
 * Builds an FAQ entry from a cursor's current row: the constructor reads the five fixed text
 * columns, then walks answer1 to answer4 and wraps each non-empty answer with its icon column into
 * an AnswerPojo. The cursor must already sit on a row, since the constructor never moves it.
 */
package com.dravirex.common.pojo;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** One FAQ entry (a row of meta_faq); its answers are the non-empty ones of answer1..answer4. */
public class FAQPojo {
    private final String question;
    private final String question_icon;
    private final String answer_image;
    private final String answer_topline;
    private final String answer_bottomline;
    private final List<AnswerPojo> answerPojoList = new ArrayList<>();

    /** Reads the current row of a cursor over meta_faq. */
    public FAQPojo(Cursor cursor) {
        question = text(cursor, "question");
        question_icon = text(cursor, "question_icon");
        answer_image = text(cursor, "answer_image");
        answer_topline = text(cursor, "answer_topline");
        answer_bottomline = text(cursor, "answer_bottomline");
        // Column order is kept: with answer1 and answer3 filled and answer2 empty, the list holds
        // two entries, 1 then 3, and only the kept answers have their icon read.
        for (int i = 1; i <= 4; i++) {
            String answer = text(cursor, "answer" + i);
            if (!TextUtils.isEmpty(answer))
                answerPojoList.add(new AnswerPojo(answer, text(cursor, "answer" + i + "_icon")));
        }
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a cursor
        // lacking any of these columns fails construction instead of giving nulls.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_icon() {
        return question_icon;
    }

    public String getAnswer_image() {
        return answer_image;
    }

    public String getAnswer_topline() {
        return answer_topline;
    }

    public String getAnswer_bottomline() {
        return answer_bottomline;
    }

    public List<AnswerPojo> getAnswerPojoList() {
        return answerPojoList;
    }

    public static class AnswerPojo {
        private final String answer;
        private final String answer_icon;

        public AnswerPojo(String answer, String answerIcon) {
            this.answer = answer;
            this.answer_icon = answerIcon;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswer_icon() {
            return answer_icon;
        }
    }
}
