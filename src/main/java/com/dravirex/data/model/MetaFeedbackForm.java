/*
 * Reads one feedback form and its questions from the content DB. getMetaFeedbackForm runs two
 * queries in turn: the first fills the form's header fields, and only when a row was found does
 * the second append each question of that form, ordered by question_id. Questions are immutable
 * Question objects, and within the class the form's list is filled only by this method and handed
 * out as-is by getQuestions.
 */
package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.ArrayList;
import java.util.List;

/** A feedback form with its questions (meta_feedback_form, meta_feedback_questions). */
public class MetaFeedbackForm {
    private int idFeedbackForm;
    private String name;
    private String formHeader;
    private String formDescription;
    private final List<Question> questions = new ArrayList<>();

    /** The form and its questions in id order, or null when the content has no such form. */
    public static MetaFeedbackForm getMetaFeedbackForm(ContentDbHandler contentDb, int formId) {
        MetaFeedbackForm form = null;
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery(
                "SELECT id_feedback_form, name, form_header, form_description FROM meta_feedback_form WHERE id_feedback_form = ?",
                DbQueries.args(formId))) {
            // When several rows share the id, only the first is read.
            if (cursor.moveToFirst()) {
                form = new MetaFeedbackForm();
                form.idFeedbackForm = cursor.getInt(0);
                form.name = cursor.getString(1);
                form.formHeader = cursor.getString(2);
                form.formDescription = cursor.getString(3);
            }
        }
        // Returning here skips the question query, so a missing form never yields a question list.
        if (form == null) return null;
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery(
                "SELECT question_id, is_mandatory, question, description, options, question_type FROM meta_feedback_questions "
                        + "WHERE id_feedback_form = ? ORDER BY question_id", DbQueries.args(formId))) {
            while (cursor.moveToNext()) {
                // is_mandatory is true only for the value 1; options stays the raw string and
                // question_type the raw int, with no parsing here.
                form.questions.add(new Question(cursor.getInt(0), cursor.getInt(1) == 1, cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5)));
            }
        }
        return form;
    }

    public int getIdFeedbackForm() {
        return idFeedbackForm;
    }

    public String getName() {
        return name;
    }

    public String getFormHeader() {
        return formHeader;
    }

    public String getFormDescription() {
        return formDescription;
    }

    /**
     * The live list is returned, not a copy, so a caller that changes it changes the form.
     */
    public List<Question> getQuestions() {
        return questions;
    }

    /** One question; options is the JSON list of choices as the content gives it. */
    public static class Question {
        private final int questionId;
        private final boolean mandatory;
        private final String question;
        private final String description;
        private final String options;
        private final int questionType;

        /**
         * Package-private, so Question objects are made only by code in this package, such as the
         * query loop above.
         */
        Question(int questionId, boolean mandatory, String question, String description, String options, int questionType) {
            this.questionId = questionId;
            this.mandatory = mandatory;
            this.question = question;
            this.description = description;
            this.options = options;
            this.questionType = questionType;
        }

        public int getQuestionId() {
            return questionId;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public String getQuestion() {
            return question;
        }

        public String getDescription() {
            return description;
        }

        public String getOptions() {
            return options;
        }

        public int getQuestionType() {
            return questionType;
        }
    }
}
