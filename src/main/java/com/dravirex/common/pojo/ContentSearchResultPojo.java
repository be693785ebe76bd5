/*
 * Immutable search hit: all five values are set once in the constructor and only read back through
 * getters, so a result cannot change after the search builds it.
 */
package com.dravirex.common.pojo;

/** One hit of the content search: its title and the item it opens. */
public class ContentSearchResultPojo {
    private final String title;
    private final int courseId;
    private final int topicId;
    private final int subTopicId;
    private final boolean locked;

    /**
     * The course, topic and sub-topic ids together locate the item to open; none is checked here,
     * so a zero or negative id is kept as given.
     */
    public ContentSearchResultPojo(String title, int courseId, int topicId, int subTopicId, boolean locked) {
        this.title = title;
        this.courseId = courseId;
        this.topicId = topicId;
        this.subTopicId = subTopicId;
        this.locked = locked;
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

    public boolean isLocked() {
        return locked;
    }
}
