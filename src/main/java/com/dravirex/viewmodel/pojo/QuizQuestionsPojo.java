package com.dravirex.viewmodel.pojo;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One question of a quiz (a row of meta_quiz_questions). The choices stay JSON text; the quiz
 * view model parses them.
 */
public class QuizQuestionsPojo implements Serializable {

    private int questionId, answer, choiceType, contribution, skillId, selectCount;
    private String question, answerLine, explanation, choices, imageUrl, bucket1Text, bucket2Text;

    /**
     * Reads the current row of a cursor over meta_quiz_questions.
     */
    public QuizQuestionsPojo(Cursor c) {
        // Every column below is required. A query that omits one throws, so each query building
        // questions must select all thirteen.
        questionId = c.getInt(c.getColumnIndexOrThrow("question_id"));
        // Compared with ChoicesPojo.getIndex(); both are 1-based, so an answer of 0 matches no
        // option.
        answer = c.getInt(c.getColumnIndexOrThrow("answer"));
        choiceType = c.getInt(c.getColumnIndexOrThrow("choice_type"));
        contribution = c.getInt(c.getColumnIndexOrThrow("contribution"));
        skillId = c.getInt(c.getColumnIndexOrThrow("skill_id"));
        selectCount = c.getInt(c.getColumnIndexOrThrow("select_count"));
        question = c.getString(c.getColumnIndexOrThrow("question"));
        answerLine = c.getString(c.getColumnIndexOrThrow("answer_line"));
        explanation = c.getString(c.getColumnIndexOrThrow("explanation"));
        // Raw JSON text. Its shape depends on the question kind, so it is parsed where the kind is
        // known.
        choices = c.getString(c.getColumnIndexOrThrow("choices"));
        imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
        // The bucket texts matter only for bucket questions; getString gives null where the column
        // is NULL.
        bucket1Text = c.getString(c.getColumnIndexOrThrow("bucket_1_text"));
        bucket2Text = c.getString(c.getColumnIndexOrThrow("bucket_2_text"));
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * The 1-based right option, or the right bucket (1 or 2); for true/false 1 is true.
     */
    public int getAnswer() {
        return answer;
    }

    /**
     * 0 for text options, 1 for image options.
     */
    public int getChoiceType() {
        return choiceType;
    }

    public int getContribution() {
        return contribution;
    }

    public int getSkillId() {
        return skillId;
    }

    /**
     * How many options the user picks.
     */
    public int getSelectCount() {
        return selectCount;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerLine() {
        return answerLine;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getChoices() {
        return choices;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBucket1Text() {
        return bucket1Text;
    }

    public String getBucket2Text() {
        return bucket2Text;
    }
}
