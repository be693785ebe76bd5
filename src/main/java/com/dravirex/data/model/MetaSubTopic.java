package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** A sub-topic of the content (meta_sub_topic); its image_name holds the URL of its picture. */
public class MetaSubTopic {
    private int id;
    private String name;
    private String description;
    private String image_url;
    private boolean complete;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isComplete() {
        return complete;
    }

    /** The sub-topic with the user's completion, or null when the content has no such sub-topic. */
    public static MetaSubTopic getSubTopicForId(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int subTopicId) {
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery(
                "SELECT id, name, description, image_name FROM meta_sub_topic WHERE id = ?", DbQueries.args(subTopicId))) {
            if (!cursor.moveToFirst()) return null;
            MetaSubTopic subTopic = new MetaSubTopic();
            subTopic.id = cursor.getInt(0);
            subTopic.name = cursor.getString(1);
            subTopic.description = cursor.getString(2);
            subTopic.image_url = cursor.getString(3);
            subTopic.complete = OverallCompletion.getCompletedItemIds(userDb, Constants.TYPE_SUB_TOPIC).contains(subTopicId);
            return subTopic;
        }
    }

    /** The sub-topic ids of a topic in their sequence. */
    public static List<Integer> getSubTopicIdsForTopic(ContentDbHandler contentDb, int topicId) {
        return DbQueries.ints(contentDb.getReadableDatabase(),
                "SELECT sub_topic_id FROM mapping_sub_topic_to_topic WHERE topic_id = ? ORDER BY sequence", topicId);
    }

    /** The first sub-topic after the current one in its topic that the user has not completed; -1 if none. */
    public static int getNextSubTopicForTopic(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int currentSubTopicId, int topicId) {
        List<Integer> subTopics = getSubTopicIdsForTopic(contentDb, topicId);
        Set<Integer> completed = OverallCompletion.getCompletedItemIds(userDb, Constants.TYPE_SUB_TOPIC);
        // indexOf gives -1 for an id that is not in the topic, so the search then starts at the
        // topic's first sub-topic. Sub-topics before the current one are never looked at.
        for (int i = subTopics.indexOf(currentSubTopicId) + 1; i < subTopics.size(); i++) {
            if (!completed.contains(subTopics.get(i))) return subTopics.get(i);
        }
        return -1;
    }

    /**
     * The first sub-topic the user has not completed in the topics that follow the given one in
     * its course, then from the course's start; -1 when the whole course is complete.
     */
    public static int getNextSubTopicForCourse(UserSpecificDbHandler userDb, ContentDbHandler contentDb, int topicId, int courseId) {
        List<Integer> topics = MetaTopic.getTopicIdsForCourse(contentDb, courseId);
        // Rotates the course so that it starts after the given topic. For example, topics [A, B,
        // C] with B give the order C, A, B, so B's own sub-topics are offered last. An unknown
        // topic gives start 0, which keeps the course order.
        int start = topics.indexOf(topicId) + 1;
        List<Integer> ordered = new ArrayList<>(topics.subList(start, topics.size()));
        ordered.addAll(topics.subList(0, start));
        // Completions are read once, and each id is then only a set lookup inside the nested
        // loops.
        Set<Integer> completed = OverallCompletion.getCompletedItemIds(userDb, Constants.TYPE_SUB_TOPIC);
        for (int topic : ordered) {
            for (int subTopic : getSubTopicIdsForTopic(contentDb, topic)) {
                // Returns a sub-topic of whichever topic comes first in the rotated order, not
                // necessarily one of the given topic's.
                if (!completed.contains(subTopic)) return subTopic;
            }
        }
        return -1;
    }

    /** Number of distinct sub-topics mapped to a topic. */
    public static int getTotalMappedSubtopic(ContentDbHandler contentDb) {
        // Counts across all topics, so a sub-topic mapped to two topics counts once.
        return DbQueries.count(contentDb.getReadableDatabase(), "SELECT COUNT(DISTINCT sub_topic_id) FROM mapping_sub_topic_to_topic");
    }
}
