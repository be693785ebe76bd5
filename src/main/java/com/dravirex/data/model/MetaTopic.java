package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.List;

/** A topic of the content (meta_topic); complete when the user has completed all its sub-topics. */
public class MetaTopic {
    private int id;
    private String name;
    private boolean complete;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isComplete() {
        return complete;
    }

    /** The topic with the user's completion, or null when the content has no such topic. */
    public static MetaTopic getTopicForId(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int topicId) {
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery("SELECT id, name FROM meta_topic WHERE id = ?", DbQueries.args(topicId))) {
            if (!cursor.moveToFirst()) return null;
            MetaTopic topic = new MetaTopic();
            topic.id = cursor.getInt(0);
            topic.name = cursor.getString(1);
            List<Integer> subTopics = MetaSubTopic.getSubTopicIdsForTopic(contentDb, topicId);
            // A topic with no mapped sub-topics is never complete. Without the isEmpty check,
            // containsAll of an empty list would mark it complete.
            topic.complete = !subTopics.isEmpty()
                    && OverallCompletion.getCompletedItemIds(userDb, Constants.TYPE_SUB_TOPIC).containsAll(subTopics);
            return topic;
        }
    }

    /** The topic ids of a course in their sequence. */
    public static List<Integer> getTopicIdsForCourse(ContentDbHandler contentDb, int courseId) {
        // ORDER BY sequence gives the course order that getNextSubTopicForCourse rotates and
        // walks.
        return DbQueries.ints(contentDb.getReadableDatabase(),
                "SELECT topic_id FROM mapping_topic_to_course WHERE course_id = ? ORDER BY sequence", courseId);
    }
}
