package com.dravirex.viewmodel.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a feedback form or a survey. Survey questions also carry the survey's ids, which
 * the answers are stored under.
 */
public class FeedbackQuestionsPojo implements Serializable {

    private int questionId;
    private String question;
    private int questionType;
    private boolean mandatory;
    private List<FeedBackOption> options;
    /**
     * Only filled when the question is parsed with Gson from a survey; questions built by the
     * constructor leave both ids at 0.
     */
    private int surveyId;
    private int surveyQuestionId;

    /**
     * The options list is stored as given; the form constructor never passes null.
     */
    public FeedbackQuestionsPojo(int questionId, String question, int questionType, boolean mandatory, List<FeedBackOption> options) {
        this.questionId = questionId;
        this.question = question;
        this.questionType = questionType;
        this.mandatory = mandatory;
        this.options = options;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * 1 single response, 2 seek bar, 3 text, 4 multiple response.
     */
    public int getQuestionType() {
        return questionType;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public List<FeedBackOption> getOptions() {
        return options;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public int getSurveyQuestionId() {
        return surveyQuestionId;
    }
}
