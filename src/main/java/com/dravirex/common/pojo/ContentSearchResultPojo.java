package com.dravirex.common.pojo;

/** One hit of the content search: its title and the item it opens. */
public class ContentSearchResultPojo {
    private final String title;
    private final int courseId;
    private final int topicId;
    private final int subTopicId;

    public ContentSearchResultPojo(String title, int courseId, int topicId, int subTopicId) {
        this.title = title;
        this.courseId = courseId;
        this.topicId = topicId;
        this.subTopicId = subTopicId;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getSubTopicId() {
        return subTopicId;
    }
}
