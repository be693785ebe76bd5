package com.dravirex.viewmodel.pojo;

import android.database.Cursor;

import com.dravirex.common.Constants;

import java.util.List;

/**
 * A quiz unit (a row of meta_quiz_unit) with its questions, and whether the user has completed it
 * and with which total.
 */
public class QuizUnitPojo extends UnitPojo {

    private String name, questionTopic, intro, introHeading, videoUrl, passage;
    private int quiz_type, showScore, showExplanation, showCorrect;
    private List<QuizQuestionsPojo> questionList;
    private boolean completed;
    private int total;

    /**
     * Reads the current row of a cursor over meta_quiz_unit.
     */
    public QuizUnitPojo(Cursor c, List<QuizQuestionsPojo> questionList, boolean completed, int total) {
        // The unit type is fixed to UNIT_TYPE_QUIZ.
        super(c.getInt(c.getColumnIndexOrThrow("id")), Constants.UNIT_TYPE_QUIZ);
        name = c.getString(c.getColumnIndexOrThrow("name"));
        quiz_type = c.getInt(c.getColumnIndexOrThrow("quiz_type"));
        showScore = c.getInt(c.getColumnIndexOrThrow("show_score"));
        showExplanation = c.getInt(c.getColumnIndexOrThrow("show_explanation"));
        // Read from the answer_result column; the field name differs, so search by the column when
        // changing the schema.
        showCorrect = c.getInt(c.getColumnIndexOrThrow("answer_result"));
        questionTopic = c.getString(c.getColumnIndexOrThrow("question_topic"));
        videoUrl = c.getString(c.getColumnIndexOrThrow("video_url"));
        intro = c.getString(c.getColumnIndexOrThrow("intro"));
        introHeading = c.getString(c.getColumnIndexOrThrow("intro_heading"));
        passage = c.getString(c.getColumnIndexOrThrow("passage"));
        // The question list is kept as passed, not copied.
        this.questionList = questionList;
        this.completed = completed;
        // total comes from the caller; nothing here ties it to completed or to the questions.
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public int getQuiz_type() {
        return quiz_type;
    }

    /**
     * Only exactly 1 shows the score. Explanation and answer status stay ints because each has
     * three states.
     */
    public boolean isShowScore() {
        return showScore == 1;
    }

    /**
     * 0 shows the explanation never, 1 always, 2 only after a wrong answer.
     */
    public int getShowExplanation() {
        return showExplanation;
    }

    /**
     * 0 shows no answer status, 1 marks the pick, 2 also shows the right answer.
     */
    public int getShowCorrect() {
        return showCorrect;
    }

    public String getQuestionTopic() {
        return questionTopic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroHeading() {
        return introHeading;
    }

    public String getPassage() {
        return passage;
    }

    public List<QuizQuestionsPojo> getQuestionList() {
        return questionList;
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getTotal() {
        return total;
    }
}
