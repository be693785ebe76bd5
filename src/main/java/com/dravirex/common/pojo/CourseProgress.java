package com.dravirex.common.pojo;

/** How many of a course's sub-topics the user has completed. */
public class CourseProgress {
    private final int totalSubTopics;
    private final int completedSubTopics;

    /**
     * As MetaCourse builds it, completed never exceeds total; a course with no sub-topics gives 0
     * of 0.
     */
    public CourseProgress(int totalSubTopics, int completedSubTopics) {
        this.totalSubTopics = totalSubTopics;
        this.completedSubTopics = completedSubTopics;
    }

    public int getTotalSubTopics() {
        return totalSubTopics;
    }

    public int getCompletedSubTopics() {
        return completedSubTopics;
    }
}
