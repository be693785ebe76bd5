package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * A sub-topic in the home spotlight, with the topic and course it opens in.
 */
public class SpotlightPojo implements Serializable {

    private SubTopic subTopic;
    private int topicId;
    private int courseId;

    /**
     * Serializable needs every field serializable too: SubTopic is, and the ids are primitives.
     */
    public SpotlightPojo(SubTopic subTopic, int topicId, int courseId) {
        this.subTopic = subTopic;
        this.topicId = topicId;
        this.courseId = courseId;
    }

    public SubTopic getSubTopic() {
        return subTopic;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getCourseId() {
        return courseId;
    }
}
