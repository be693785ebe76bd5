/*
 * Loads one course from the content DB with its progress from the user DB, and picks the next
 * course to recommend. getCourseForId gathers the sub-topic ids of every topic of the course and
 * counts how many are among the completed sub-topics; getNextInCompletedChallenge walks the
 * unlocked courses in sequence order, wrapping around past the end. Both methods read the two
 * databases through their handlers and keep no state between calls.
 */
package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.common.Constants;
import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** A course (challenge) of the content (meta_course) with the user's progress through its sub-topics. */
public class MetaCourse {
    private int id;
    private String name;
    private String description;
    private String imageName;
    private boolean locked;
    private CourseProgress courseProgress;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public CourseProgress getCourseProgress() {
        return courseProgress;
    }

    /** The course with its progress, or null when the content has no such course. */
    public static MetaCourse getCourseForId(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int courseId) {
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery(
                "SELECT id, name, description, image_name, locked FROM meta_course WHERE id = ?", DbQueries.args(courseId))) {
            if (!cursor.moveToFirst()) return null;
            MetaCourse course = new MetaCourse();
            course.id = cursor.getInt(0);
            course.name = cursor.getString(1);
            course.description = cursor.getString(2);
            course.imageName = cursor.getString(3);
            // Only the value 1 counts as locked; any other stored value reads as unlocked.
            course.locked = cursor.getInt(4) == 1;
            List<Integer> subTopics = new ArrayList<>();
            for (int topic : MetaTopic.getTopicIdsForCourse(contentDb, courseId)) {
                subTopics.addAll(MetaSubTopic.getSubTopicIdsForTopic(contentDb, topic));
            }
            Set<Integer> completed = OverallCompletion.getCompletedItemIds(userDb, Constants.TYPE_SUB_TOPIC);
            int done = 0;
            // Example: topics with 3 and 2 sub-topics give 5 ids; if 2 of them are in the
            // completed set, progress is 2 of 5.
            for (int subTopic : subTopics) if (completed.contains(subTopic)) done++;
            course.courseProgress = new CourseProgress(subTopics.size(), done);
            return course;
        }
    }

    /**
     * The course to recommend after finishing one: the first unlocked course not yet completed
     * that follows it in the course sequence, then from the start; 0 when every course is done.
     */
    public static int getNextInCompletedChallenge(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int courseId) {
        List<Integer> courses = DbQueries.ints(contentDb.getReadableDatabase(),
                "SELECT id FROM meta_course WHERE locked = 0 OR locked IS NULL ORDER BY sequence");
        Set<Integer> completed = OverallCompletion.getCompletedItemIds(userDb, Constants.TYPE_CHALLENGE);
        // indexOf gives -1 when courseId is not among the unlocked courses, so start becomes 0 and
        // the search begins at the first course; with no unlocked courses the loop never runs and
        // 0 is returned.
        int start = courses.indexOf(courseId) + 1;
        for (int i = 0; i < courses.size(); i++) {
            // The modulo wraps around: with courses [4, 7, 9] and courseId 7, start is 2 and the
            // candidates are 9, 4, 7 in that order, 7 itself being skipped.
            int candidate = courses.get((start + i) % courses.size());
            if (candidate != courseId && !completed.contains(candidate)) return candidate;
        }
        return 0;
    }
}
