/*
 * Pairs a SubTopic with a float duration; both are set once by the constructor and afterwards only
 * read, since the class has no setters.
 */
package com.dravirex.viewmodel.pojo;

/**
 * A sub-topic with its duration in minutes.
 */
public class SubTopicPojo {

    private SubTopic subTopic;
    private float duration;

    public SubTopicPojo(SubTopic subTopic, float duration) {
        this.subTopic = subTopic;
        this.duration = duration;
    }

    public SubTopic getSubTopic() {
        return subTopic;
    }

    public float getDuration() {
        return duration;
    }
}
