/*
 * Defines the SQLite schema for per-user progress data and handles those tables as a group.
 * createTables_User builds them in one pass, clearUserTables deletes all rows from ten named
 * tables while keeping the schema, and dropUserTables drops the same ten names. A table added to
 * one of these methods needs adding to the other two. The public name constants are read by both
 * the create methods and the clear and drop lists. Every table created in this file except
 * skill_level has a sync column defaulting to 0.
 */
package com.dravirex.data;

import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.SQLUtil;
import com.dravirex.data.model.MetaInAppNotification;

public class TableOperations {

    public static String TABLE_USER_OVERALL_COMPLETION = "overall_completion";
    public static String ITEM_ID = "item_id";
    public static String ITEM_TYPE = "item_type";
    /**
     * DATE and SYNC are shared column names, used by both overall_completion and unit_completion.
     */
    public static String DATE = "date";
    public static String SYNC = "sync";

    public static String TABLE_USER_UNIT_COMPLETION = "unit_completion";
    public static String UNIT_ID = "unit_id";
    public static String UNIT_TYPE = "unit_type";
    public static String SCORE = "score";
    public static String TOTAL = "total";

    public static String TABLE_USER_SKILL_LEVEL = "skill_level";
    public static String SKILL_ID = "skill_id";
    /**
     * VALUE is used as a column name in both skill_level and mile_stone.
     */
    public static String VALUE = "value";
    public static String PERCENTILE = "percentile";

    public static String TABLE_USER_MILE_STONE = "mile_stone";
    public static String MILE_STONE_ID = "milestone_id";
    public static String MILE_STONE_COMPLETE = "complete";
    public static String ACHIEVED_AT = "achieved_at";

    /**
     * Only app_usage_detail uses IF NOT EXISTS. Every other statement here is a plain CREATE
     * TABLE, which SQLite rejects when the table already exists, so the method expects a database
     * without these tables, such as a fresh one or one just passed through dropUserTables.
     */
    public static void createTables_User(SQLiteDatabase db) {
        createOverallUserCompletionTable(db);
        createUnitCompletionTable(db);
        createUserSkillTable(db);
        createUserMileStoneTable(db);
        createUserHasQuizTable(db);
        createFeedbackTable(db);
        MetaInAppNotification.createTable(db);
        // created_at is the primary key, so two rows with the same creation text collide. id is
        // not unique here.
        String queryString = "CREATE TABLE IF NOT EXISTS app_usage_detail(" +
            "id INTEGER," +
            "time_spent INTEGER," +
            "created_at TEXT PRIMARY KEY," +
            "sync INTEGER DEFAULT 0);";
        SQLUtil.executeSQL(db, queryString);
        // attempted_at is an INTEGER, and sync has no default here, unlike the other sync columns
        // in this file.
        String quizQuery = "CREATE TABLE user_quiz_history(" +
            "id INTEGER PRIMARY KEY, " +
            "quiz_id INTEGER, " +
            "question_id INTEGER, " +
            "option_selected INTEGER, " +
            "status TEXT, " +
            "attempted_at INTEGER, " +
            "sync INTEGER);";
        SQLUtil.executeSQL(db, quizQuery);
        createUserSurveyAnswersTable(db);
    }

    private static void createFeedbackTable(SQLiteDatabase db) {
        // The six-column composite key allows one answer per question for each combination of
        // feedback form, content type, course, topic and sub-topic.
        String queryString = "CREATE TABLE feedback(" +
            "sub_topic_id INTEGER," +
            "course_id INTEGER," +
            "topic_id INTEGER," +
            "content_type INTEGER," +
            "id_feedback_form INTEGER," +
            "question_id INTEGER," +
            "answer TEXT," +
            "sync INTEGER DEFAULT 0," +
            "PRIMARY KEY(course_id,topic_id,sub_topic_id,question_id,content_type,id_feedback_form));";
        SQLUtil.executeSQL(db, queryString);
    }

    private static void createUserHasQuizTable(SQLiteDatabase db) {
        // Keyed on (quiz_id, question_id), so each question holds one selected option per quiz.
        // bigint(15) is accepted by SQLite and gets INTEGER affinity, and both timestamps default
        // to 0 when not supplied.
        String query = "CREATE TABLE " + "user_has_quiz_has_question" + "(" +
            "quiz_id INTEGER NOT NULL, " +
            "question_id INTEGER NOT NULL, " +
            "no_of_options_correct INTEGER, " +
            "option_selected INTEGER, " +
            "sync INTEGER DEFAULT 0, " +
            "created_at bigint(15) DEFAULT 0, " +
            "updated_at bigint(15) DEFAULT 0, " +
            "PRIMARY KEY(quiz_id,question_id));";
        SQLUtil.executeSQL(db, query);
    }

    public static void createOverallUserCompletionTable(SQLiteDatabase db) {
        // The composite key (item_id, item_type) lets one item id be recorded once per type. For
        // example, item 7 can have one row with type 0 and another with type 1.
        String query = "CREATE TABLE " + TABLE_USER_OVERALL_COMPLETION + " (" +
            ITEM_ID + " INTEGER NOT NULL," +
            ITEM_TYPE + " INTEGER DEFAULT 0," +
            DATE + " bigint(15) DEFAULT 0," +
            SYNC + " INTEGER DEFAULT 0,PRIMARY KEY(" + ITEM_ID + "," + ITEM_TYPE + "));";
        SQLUtil.executeSQL(db, query);
    }

    public static void createUnitCompletionTable(SQLiteDatabase db) {
        // Same shape as overall_completion plus score and total, keyed on (unit_id, unit_type).
        String query = "CREATE TABLE " + TABLE_USER_UNIT_COMPLETION + " (" +
            UNIT_ID + " INTEGER NOT NULL," +
            UNIT_TYPE + " INTEGER DEFAULT 0," +
            SCORE + " INTEGER DEFAULT 0," +
            TOTAL + " INTEGER DEFAULT 0," +
            DATE + " bigint(15) DEFAULT 0," +
            SYNC + " INTEGER DEFAULT 0,PRIMARY KEY(" + UNIT_ID + "," + UNIT_TYPE + "));";
        SQLUtil.executeSQL(db, query);
    }

    public static void createUserSkillTable(SQLiteDatabase db) {
        // One row per skill. DOUBLE gives percentile REAL affinity, so fractional values are kept.
        String query = "CREATE TABLE " + TABLE_USER_SKILL_LEVEL + " (" +
            SKILL_ID + " INTEGER NOT NULL PRIMARY KEY," +
            VALUE + " INTEGER DEFAULT 0," +
            PERCENTILE + " DOUBLE DEFAULT 0);";
        SQLUtil.executeSQL(db, query);
    }

    public static void createUserMileStoneTable(SQLiteDatabase db) {
        // value and complete default to 0, while achieved_at has no default and stays NULL until
        // set.
        String query = "CREATE TABLE " + TABLE_USER_MILE_STONE + " (" +
            MILE_STONE_ID + " INTEGER NOT NULL PRIMARY KEY," +
            VALUE + " INTEGER DEFAULT 0," +
            MILE_STONE_COMPLETE + " INTEGER DEFAULT 0," +
            ACHIEVED_AT + " INTEGER," +
            SYNC + " INTEGER DEFAULT 0);";
        SQLUtil.executeSQL(db, query);
    }

    private static void createUserSurveyAnswersTable(SQLiteDatabase db) {
        // One answer per (id_survey, question_id) pair; a second insert for the same pair
        // conflicts with the key.
        String queryString = "CREATE TABLE user_survey_answers(" +
                "id_survey INTEGER NOT NULL, " +
                "question_id INTEGER NOT NULL, " +
                "answer TEXT, " +
                "sync INTEGER DEFAULT 0, " +
                "PRIMARY KEY(id_survey,question_id));";
        SQLUtil.executeSQL(db, queryString);
    }

    /**
     * A null where clause makes each delete remove every row while the tables themselves stay in
     * place.
     */
    public static void clearUserTables(SQLiteDatabase db) {

        db.delete(TABLE_USER_OVERALL_COMPLETION, null, null);
        db.delete(TABLE_USER_UNIT_COMPLETION, null, null);
        db.delete(TABLE_USER_SKILL_LEVEL, null, null);
        db.delete(TABLE_USER_MILE_STONE, null, null);
        db.delete("user_has_quiz_has_question", null, null);
        db.delete("feedback", null, null);
        db.delete("in_app_notification", null, null);
        db.delete("app_usage_detail", null, null);
        db.delete("user_quiz_history", null, null);
        db.delete("user_survey_answers", null, null);
    }

    /**
     * IF EXISTS lets each statement succeed even when that table is missing. The order differs
     * from clearUserTables, but no foreign keys are declared in these schemas, so order has no
     * effect.
     */
    public static void dropUserTables(SQLiteDatabase db) {
        String query = "DROP TABLE IF EXISTS ";
        SQLUtil.executeSQL(db, query + TABLE_USER_OVERALL_COMPLETION);
        SQLUtil.executeSQL(db, query + TABLE_USER_UNIT_COMPLETION);
        SQLUtil.executeSQL(db, query + TABLE_USER_SKILL_LEVEL);
        SQLUtil.executeSQL(db, query + TABLE_USER_MILE_STONE);
        SQLUtil.executeSQL(db, query + "user_has_quiz_has_question");
        SQLUtil.executeSQL(db, query + "in_app_notification");
        SQLUtil.executeSQL(db, query + "app_usage_detail");
        SQLUtil.executeSQL(db, query + "feedback");
        SQLUtil.executeSQL(db, query + "user_quiz_history");
        SQLUtil.executeSQL(db, query + "user_survey_answers");
    }

}
