/*
 * Holds one course's topic counts and quiz scores for display, all set once in the constructor.
 * Scores are floats, so fractional marks are kept.
 */
package com.dravirex.viewmodel.pojo;

/**
 * One course on the progress page: topics completed and quiz score obtained out of the total.
 */
public class CourseProgressPOJO {

    private String courseName;
    private int totalTopics, completedTopics;
    private float totalScore, obtainedScore;
    private boolean locked;

    /**
     * Nothing checks that completedTopics is at most totalTopics or that obtainedScore is at most
     * totalScore. No ratio is computed here, so a caller that divides by totalTopics or totalScore
     * must handle zero itself.
     */
    public CourseProgressPOJO(String courseName, int totalTopics, int completedTopics, float totalScore, float obtainedScore, boolean locked) {
        this.courseName = courseName;
        this.totalTopics = totalTopics;
        this.completedTopics = completedTopics;
        this.totalScore = totalScore;
        this.obtainedScore = obtainedScore;
        this.locked = locked;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getTotalTopics() {
        return totalTopics;
    }

    public int getCompletedTopics() {
        return completedTopics;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getObtainedScore() {
        return obtainedScore;
    }

    public boolean isLocked() {
        return locked;
    }
}
