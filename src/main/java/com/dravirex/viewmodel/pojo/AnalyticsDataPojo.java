/*
 * Carries the time a user spent on a sub-topic and the number of each content kind that sub-topic
 * offered. All six values are set once in the constructor and never checked, so zero or negative
 * numbers pass through as given.
 */
package com.dravirex.viewmodel.pojo;

/**
 * What a sub-topic offered and how long the user spent on it, sent with the sub-topic analytics.
 */
public class AnalyticsDataPojo {

    private long timeSpent;
    private int postersAvailable, videosAvailable, pdfsAvailable, quizzesAvailable, questionsAvailable;

    /**
     * The five counts are all ints in a fixed order, so swapping two arguments still compiles and
     * silently mislabels the counts.
     */
    public AnalyticsDataPojo(long timeSpent, int postersAvailable, int videosAvailable, int pdfsAvailable, int quizzesAvailable, int questionsAvailable) {
        this.timeSpent = timeSpent;
        this.postersAvailable = postersAvailable;
        this.videosAvailable = videosAvailable;
        this.pdfsAvailable = pdfsAvailable;
        this.quizzesAvailable = quizzesAvailable;
        this.questionsAvailable = questionsAvailable;
    }

    /**
     * In seconds.
     */
    public long getTimeSpent() {
        return timeSpent;
    }

    public int getPostersAvailable() {
        return postersAvailable;
    }

    public int getVideosAvailable() {
        return videosAvailable;
    }

    public int getPdfsAvailable() {
        return pdfsAvailable;
    }

    public int getQuizzesAvailable() {
        return quizzesAvailable;
    }

    public int getQuestionsAvailable() {
        return questionsAvailable;
    }
}
