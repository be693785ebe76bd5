/*
 * The snake_case fields match the feedback table's column names, and
 * MetaFeedback.getAllFeedbackToSync builds one entity per row in that column order.
 */
package com.dravirex.data.model;

/** One feedback answer as sent to and received from the server. */
public class FeedbackEntity {
    private int course_id;
    private int topic_id;
    private int sub_topic_id;
    private int id_feedback_form;
    private int question_id;
    private String answer;

    /**
     * Arguments run course, topic, sub-topic, form, question, answer; feedbackFormId is stored in
     * id_feedback_form.
     */
    public FeedbackEntity(int courseId, int topicId, int subTopicId, int feedbackFormId, int questionId, String answer) {
        this.course_id = courseId;
        this.topic_id = topicId;
        this.sub_topic_id = subTopicId;
        this.id_feedback_form = feedbackFormId;
        this.question_id = questionId;
        this.answer = answer;
    }

    public int getCourseId() {
        return course_id;
    }

    public int getTopicId() {
        return topic_id;
    }

    /**
     * Returns sub_topic_id, though the getter spells it with a lower-case t.
     */
    public int getSubtopicId() {
        return sub_topic_id;
    }

    public int getFeedbackFormId() {
        return id_feedback_form;
    }

    public int getQuestionId() {
        return question_id;
    }

    public String getAnswer() {
        return answer;
    }
}
