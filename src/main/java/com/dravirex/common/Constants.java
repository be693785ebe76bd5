package com.dravirex.common;

/**
 * Codes shared by the data layer and the screens. The completion types order the levels: a run that
 * completes several keeps the smallest, so a finished challenge outranks a topic and a sub-topic.
 */
public class Constants {
    /**
     * Keep this order: the smallest code is the highest level, so a run completing a challenge,
     * topic and sub-topic together stores 1.
     */
    public static final int TYPE_CHALLENGE = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_SUB_TOPIC = 3;

    /** unit_type in mapping_unit_to_sub_topic and unit_completion. */
    public static final int UNIT_TYPE_CONTENT = 1;
    public static final int UNIT_TYPE_QUIZ = 2;
    public static final int UNIT_TYPE_FEEDBACK = 3;

    /** content_type in mapping_content_to_unit (the contents of a content unit). */
    public static final int CONTENT_TYPE_POSTER = 1;
    public static final int CONTENT_TYPE_PDF = 2;
    public static final int CONTENT_TYPE_VIDEO = 3;
    public static final int CONTENT_TYPE_ACTIVE_CONTENT = 4;
    public static final int CONTENT_TYPE_GIF = 5;
    public static final int CONTENT_TYPE_WEB_LINK = 6;
}
