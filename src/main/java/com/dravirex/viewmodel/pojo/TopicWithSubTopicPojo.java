/*
 * Groups one TopicPojo with the list of its SubTopicPojo entries; the constructor keeps the list
 * reference it is given, so the list's order and any later change to it stay with the caller.
 */
package com.dravirex.viewmodel.pojo;

import java.util.List;

/**
 * A topic with its sub-topics in sequence order.
 */
public class TopicWithSubTopicPojo {

    private TopicPojo metaTopic;
    private List<SubTopicPojo> subTopicList;

    public TopicWithSubTopicPojo(TopicPojo metaTopic, List<SubTopicPojo> subTopicList) {
        this.metaTopic = metaTopic;
        this.subTopicList = subTopicList;
    }

    public TopicPojo getMetaTopic() {
        return metaTopic;
    }

    public List<SubTopicPojo> getSubTopicList() {
        return subTopicList;
    }
}
