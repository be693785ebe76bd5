package com.dravirex.viewmodel.pojo;

import android.database.Cursor;

import com.dravirex.common.pojo.CourseProgress;

import java.io.Serializable;

/**
 * A course (a row of meta_course) with its type's title and the user's progress in it. The
 * progress is left out when the course is passed on as a Serializable.
 */
public class CoursePOJO implements Serializable {

    private int id, courseType, totalBytes, totalQuizzes;
    private String name, description, duration, introText, courseTypeText;
    private boolean locked, complete;
    /**
     * Not serialized, so a copy passed on as a Serializable returns null from getCourseProgress.
     */
    private transient CourseProgress courseProgress;

    /**
     * Reads the current row of a cursor over meta_course joined with meta_course_type (column
     * course_type_text).
     */
    public CoursePOJO(Cursor c, CourseProgress courseProgress, int totalBytes, int totalQuizzes) {
        id = c.getInt(c.getColumnIndexOrThrow("id"));
        name = c.getString(c.getColumnIndexOrThrow("name"));
        description = c.getString(c.getColumnIndexOrThrow("description"));
        duration = c.getString(c.getColumnIndexOrThrow("duration"));
        introText = c.getString(c.getColumnIndexOrThrow("intro_text"));
        courseType = c.getInt(c.getColumnIndexOrThrow("course_type"));
        courseTypeText = c.getString(c.getColumnIndexOrThrow("course_type_text"));
        // Only exactly 1 locks the course; any other value leaves it open.
        locked = c.getInt(c.getColumnIndexOrThrow("locked")) == 1;
        this.courseProgress = courseProgress;
        // The course is complete only with at least one sub-topic. With >=, 5 of 5 and 6 of 5
        // count as complete, but 0 of 0 does not. courseProgress must not be null.
        complete = courseProgress.getTotalSubTopics() > 0
                && courseProgress.getCompletedSubTopics() >= courseProgress.getTotalSubTopics();
        // Both totals come from the caller, not from the cursor row.
        this.totalBytes = totalBytes;
        this.totalQuizzes = totalQuizzes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getIntroText() {
        return introText;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCourseTypeText() {
        return courseTypeText;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * This overrides the derived value; nothing recomputes it from courseProgress afterwards.
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public CourseProgress getCourseProgress() {
        return courseProgress;
    }

    /**
     * The number of sub-topics ("bytes") in the course.
     */
    public int getTotalBytes() {
        return totalBytes;
    }

    public int getTotalQuizzes() {
        return totalQuizzes;
    }
}
