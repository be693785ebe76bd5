/*
 * Holds content metadata, plus the mapping tables that link content, units, sub-topics, topics,
 * courses, skills and quiz questions, in one on-device SQLite file. A single helper is built
 * through getInstance. Callers get the shared SQLiteDatabase from openDatabase, which opens the
 * file only on the first counted call. SQLiteOpenHelper calls onCreate for a new file and
 * onUpgrade when the file's version is below DB_VERSION. onUpgrade reruns onCreate, which drops
 * and recreates each table it defines, so an upgrade discards all stored content before zeroing
 * the meta content version kept in shared preferences. clearAllTablesData empties the same 29
 * tables without touching the schema.
 */
package com.dravirex.data.db_handler;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravirex.common.SQLUtil;
import com.dravirex.data.DraviRexSharedPreferencesNew;

import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * SQLiteOpenHelper subclass used as a process-wide singleton; the constructor is private, so
 * getInstance is the only way to obtain one.
 */
public class ContentDbHandler extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper in the constructor. The field is not final, but reassigning it
     * after the singleton exists changes nothing, because the helper keeps the name it was built
     * with.
     */
    public static String DB_NAME = "smart_skill_content.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file on first open. A missing
     * file goes to onCreate, and a file at 21 opened with 22 goes to onUpgrade; the stored version
     * then becomes 22. Like DB_NAME, it is read once, in the constructor.
     */
    public static int DB_VERSION = 22;

    /**
     * Read only by onUpgrade, to reset the meta content version; built from the application
     * context.
     */
    private DraviRexSharedPreferencesNew draviRexSharedPreferencesNew;

    /**
     * Created lazily by getInstance. Because that method is static synchronized, the null check
     * and the assignment happen under the class lock, so concurrent first calls build only one
     * helper.
     */
    private static ContentDbHandler dbHandler;
    /**
     * Shared handle handed out by openDatabase; stays null until the first getWritableDatabase
     * call that succeeds.
     */
    private static SQLiteDatabase mDatabase;
    /**
     * Counts openDatabase calls, and only its change from 0 to 1 opens the database. In the code
     * shown it is lowered only when opening fails.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Passes a null CursorFactory, so queries use the default SQLiteCursor. The file is not opened
     * here: SQLiteOpenHelper defers opening it, and running onCreate or onUpgrade, until the first
     * getWritableDatabase.
     */
    private ContentDbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        draviRexSharedPreferencesNew = DraviRexSharedPreferencesNew.getInstance(context.getApplicationContext());
    }

    /**
     * Converts to the application context before constructing, so the singleton never holds an
     * Activity or other short-lived context the caller passed. Later calls ignore their context
     * argument and return the first instance.
     */
    public static synchronized ContentDbHandler getInstance(Context context) {
        if (dbHandler == null) dbHandler = new ContentDbHandler(context.getApplicationContext());
        return dbHandler;
    }

    /**
     * SQLiteOpenHelper runs this inside the transaction it opens for creation or upgrade. If an
     * exception leaves this method, none of the drops and creates are kept and the file version is
     * not advanced. Each table is dropped before it is created, which lets onUpgrade call this on
     * a file whose tables already exist without a "table already exists" error.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // UNIQUE over three columns lets one content_id be linked to the same unit under two
        // content types. Rows (5, 1, 10) and (5, 2, 10) can both exist, but a second (5, 1, 10)
        // breaks the constraint. What happens then depends on the conflict mode of the insert that
        // writes it.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_content_to_unit;");
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_content_to_unit"
                + "( "
                + "content_id INTEGER, "
                + "content_type INTEGER, "
                + "unit_id INTEGER, "
                + "sequence INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT,"
                + "UNIQUE ("
                + "content_id,"
                + "content_type,"
                + "unit_id"
                + ")"
                + ")");

        // One row per sub-topic/topic pair: the same sub-topic may appear under several topics,
        // each row with its own locked, replay and sequence values.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_sub_topic_to_topic;");
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_sub_topic_to_topic"
                + "( "
                + "sub_topic_id INTEGER, "
                + "topic_id INTEGER, "
                + "locked INTEGER, "
                + "replay INTEGER, "
                + "sequence INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT,"
                + "UNIQUE ("
                + "sub_topic_id,"
                + "topic_id"
                + ")"
                + ")");

        // Same pattern as the sub-topic table: a topic may belong to several courses, with a
        // separate sequence value for each course.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_topic_to_course;");
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_topic_to_course"
                + "( "
                + "topic_id INTEGER, "
                + "course_id INTEGER, "
                + "sequence INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT,"
                + "UNIQUE ("
                + "topic_id,"
                + "course_id"
                + ")"
                + ")");

        // unit_type is part of the key, so the same numeric unit id under two unit types counts as
        // two distinct units here, as it also does in mapping_unit_to_sub_topic below.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_unit_to_skill;");
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_unit_to_skill"
                + "( "
                + "unit_id INTEGER, "
                + "unit_type INTEGER, "
                + "skill_id INTEGER, "
                + "contribution INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT,"
                + "UNIQUE ("
                + "unit_id,"
                + "unit_type,"
                + "skill_id"
                + ")"
                + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_unit_to_sub_topic;");
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_unit_to_sub_topic"
                + "( "
                + "unit_id INTEGER, "
                + "sub_topic_id INTEGER, "
                + "unit_type INTEGER, "
                + "sequence INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT,"
                + "UNIQUE ("
                + "unit_id,"
                + "sub_topic_id,"
                + "unit_type"
                + ")"
                + ")");

        // PRIMARY KEY(id) on a column declared INTEGER makes id the SQLite rowid. The other tables
        // below that use the same form behave alike.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_content_unit;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_content_unit( id INTEGER, name TEXT, created_at TEXT, updated_at TEXT, PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_course;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_course( "
                + "id INTEGER, "
                + "name TEXT, "
                + "description TEXT, "
                + "image_name TEXT, "
                + "duration TEXT, "
                + "sequence INTEGER, "
                + "course_type TEXT, "
                + "intro_image TEXT, "
                + "intro_image_version INTEGER, "
                + "intro_text TEXT, "
                + "locked INTEGER, "
                + "bhc_sequence INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)"
                + ")");

        // Keyed by question_no rather than an id column, so question_no must be unique across all
        // FAQ rows.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_faq;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_faq( "
                + "question_no INTEGER, "
                + "question_icon TEXT, "
                + "question TEXT, "
                + "question_type INTEGER, "
                + "answer_image TEXT, "
                + "answer_topline TEXT, "
                + "answer1_icon TEXT, "
                + "answer1 TEXT, "
                + "answer2_icon TEXT, "
                + "answer2 TEXT, "
                + "answer3_icon TEXT, "
                + "answer3 TEXT, "
                + "answer4_icon TEXT, "
                + "answer4 TEXT, "
                + "answer_bottomline TEXT, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(question_no)"
                + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_featured_items;");
        // sub_topic_id, topic_id and course_id are plain integers. As in every table in this
        // schema, there is no FOREIGN KEY clause, so SQLite does not check that the referenced
        // rows exist.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_featured_items( "
                + "id INTEGER, "
                + "title TEXT, "
                + "sub_title TEXT, "
                + "sub_topic_id INTEGER, "
                + "topic_id INTEGER, "
                + "course_id INTEGER, "
                + "sequence INTEGER, "
                + "image TEXT, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)"
                + ")");

        // pdf_version and image_version are TEXT here, while the poster and GIF tables store
        // image_version as INTEGER. Comparisons on these columns follow text ordering, where '10'
        // sorts before '9'.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_pdfs;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_pdfs( "
                + "id INTEGER, "
                + "name TEXT, "
                + "description TEXT, "
                + "share_text TEXT, "
                + "thumbnail_url TEXT, "
                + "thumbnail_md5_hash TEXT, "
                + "pdf_url TEXT, "
                + "pdf_md5_hash TEXT, "
                + "pdf_version TEXT, "
                + "image_version TEXT, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)" + ")");

        // meta_posters and meta_gifs below have identical columns but are separate tables, so a
        // poster and a GIF may share an id.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_posters;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_posters( "
                + "id INTEGER, "
                + "name TEXT, "
                + "description TEXT, "
                + "image_url TEXT, "
                + "image_md5_hash TEXT, "
                + "image_version INTEGER, "
                + "is_downloadable INTEGER, "
                + "display INTEGER, "
                + "voice_url TEXT, "
                + "voice_version INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)" + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_gifs;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_gifs( "
                + "id INTEGER, "
                + "name TEXT, "
                + "description TEXT, "
                + "image_url TEXT, "
                + "image_md5_hash TEXT, "
                + "image_version INTEGER, "
                + "is_downloadable INTEGER, "
                + "display INTEGER, "
                + "voice_url TEXT, "
                + "voice_version INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)" + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_quiz_unit;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_quiz_unit( "
                + "id INTEGER, "
                + "name TEXT, "
                + "quiz_type TEXT, "
                + "url TEXT, "
                + "description TEXT, "
                + "json_url_version INTEGER, "
                + "show_score INTEGER, "
                + "pass_failed_enabled INTEGER, "
                + "quiz_json TEXT, "
                + "contribution INTEGER, "
                + "show_explanation INTEGER, "
                + "answer_result INTEGER, "
                + "question_topic TEXT, "
                + "video_url TEXT, "
                + "intro TEXT, "
                + "intro_heading TEXT, "
                + "passage TEXT,"
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)" + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_skill;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_skill( "
                + "id INTEGER, "
                + "name TEXT, "
                + "skill_type_id INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)"
                + ")");

        // meta_speciality_page is only dropped, not recreated, so it no longer exists after
        // onCreate or an upgrade. The same holds for mapping_feedback_form_has_questions,
        // meta_video and mapping_task_to_content further down. clearAllTablesData does not touch
        // any of them.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_speciality_page;");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_videos;");
        // meta_videos is recreated here; it is a different table from meta_video, which is only
        // dropped below.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_videos( id INTEGER, name TEXT, url TEXT, url_image_version INTEGER, created_at TEXT, updated_at TEXT, PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_sub_topic;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_sub_topic( "
                + "id INTEGER, "
                + "name TEXT, "
                + "description TEXT, "
                + "image_name TEXT, "
                + "image_version INTEGER, "
                + "notification_image_url TEXT, "
                + "notification_text TEXT, "
                + " style_id INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)"
                + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_topic;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_topic( id INTEGER, name TEXT, show_name INTEGER, created_at TEXT, updated_at TEXT, PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_feedback_form;");
        // start_date and end_date are TEXT, so any range check on them compares strings. That
        // orders correctly only if every value uses the same fixed-width format.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_feedback_form( "
                + "id_feedback_form INTEGER, "
                + "name TEXT, "
                + "form_header TEXT, "
                + "form_description TEXT, "
                + "start_date TEXT, "
                + "end_date TEXT, "
                + "created_at TEXT, "
                + "updated_at TEXT, "
                + "PRIMARY KEY(id_feedback_form)"
                + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS  meta_feedback_questions;");
        // question_id alone is the primary key, so a question id is unique across all feedback
        // forms; id_feedback_form only records which form the question belongs to.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_feedback_questions( "
                + "question_id INTEGER, "
                + "id_feedback_form INTEGER, "
                + "is_mandatory INTEGER, "
                + "question TEXT, "
                + "description TEXT,"
                + "options TEXT, "
                + "question_type INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT, "
                + "PRIMARY KEY(question_id)"
                + ")" );

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_feedback_form_has_questions;");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_video;");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_glossary;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_glossary("
                + "id INTEGER, "
                + "word TEXT, "
                + "meaning TEXT, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)"
                + ")");


        // id_course_type INTEGER PRIMARY KEY is the column-constraint form of the same rowid
        // alias. Inserting a row with a null id makes SQLite assign one, normally one more than
        // the largest existing id.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_course_type;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_course_type(" +
                "id_course_type INTEGER PRIMARY KEY, " +
                "title TEXT, " +
                "created_at TEXT, " +
                "updated_at TEXT" +
                ")"
        );

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mile_stone");
        SQLUtil.executeSQL(db, "CREATE TABLE mile_stone" +
                "(" +
                "id INTEGER PRIMARY KEY, " +
                "image_name TEXT," +
                "image_url TEXT, " +
                "title TEXT, " +
                "constant_label TEXT, " +
                "constant_value INTEGER, " +
                "description TEXT, " +
                "show_status INTEGER, " +
                "sequence INTEGER, " +
                "milestone_type INTEGER, " +
                "created_at TEXT, " +
                "updated_at TEXT" +
                ")"
        );

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mile_stone_type");
        SQLUtil.executeSQL(db, "CREATE TABLE mile_stone_type" +
                "(" +
                "id_type INTEGER PRIMARY KEY, " +
                "title TEXT, " +
                "created_at TEXT, " +
                "updated_at TEXT, " +
                "sequence INTEGER" +
                ")"
        );

        // meta_active_content and meta_active_content_styles carry no created_at or updated_at
        // columns, unlike the other meta tables.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_active_content");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_active_content" +
                "(id INTEGER PRIMARY KEY,"+
                "template_type INTEGER,"+
                "name TEXT,"+
                "description TEXT,"+
                "heading TEXT,"+
                "headline TEXT,"+
                "sub_heading TEXT,"+
                "text1 TEXT,"+
                "text2 TEXT,"+
                "text3 TEXT,"+
                "text4 TEXT,"+
                "text5 TEXT,"+
                "text6 TEXT,"+
                "text7 TEXT,"+
                "footer_text TEXT,"+
                "image1 TEXT,"+
                "image2 TEXT,"+
                "image3 TEXT,"+
                "image4 TEXT,"+
                "image5 TEXT,"+
                "disclaimer TEXT,"+
                "key_texts TEXT,"+
                "bullet_image TEXT,"+
                "background_type INTEGER,"+
                "voice_url TEXT,"+
                "company_logo TEXT"+
                ");"
        );

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_active_content_styles");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_active_content_styles"+
                "("+
                "id INTEGER PRIMARY KEY,"+
                "name TEXT,"+
                "bg_color TEXT,"+
                "text_color TEXT,"+
                "highlight_text_color TEXT,"+
                "other_text_color TEXT,"+
                "font_family TEXT,"+
                "other_font_family TEXT,"+
                "bg_full_image TEXT,"+
                "bg_half_image TEXT,"+
                "bg_quarter_image TEXT,"+
                "image_base_url TEXT,"+
                "image_folder TEXT"+
                ");"
        );

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_task_to_content");
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_web_link;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_web_link( "
                + "id INTEGER, "
                + "name TEXT, "
                + "link TEXT, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id)"
                + ")");
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_spotlights;");
        // The primary key is the sub_topic_id, topic_id, course_id triple, not id_meta_spotlights.
        // Two rows for the same triple conflict even with different ids and time windows, while
        // id_meta_spotlights values may repeat.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_spotlights( "
                + "id_meta_spotlights INTEGER, "
                + "sub_topic_id INTEGER, "
                + "topic_id INTEGER, "
                + "course_id INTEGER, "
                + "start_time TEXT, "
                + "end_time TEXT, "
                + "created_at TEXT, "
                + "updated_at TEXT, "
                + "sequence INTEGER"
                + ", PRIMARY KEY(sub_topic_id, topic_id, course_id)"
                + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_quiz_questions;");
        // Keyed by id_meta_quiz_questions, not question_id, so the same question_id may appear in
        // several rows, for example under different quiz_id values.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_quiz_questions( "
                + "id_meta_quiz_questions INTEGER, "
                + "question_id INTEGER, "
                + "quiz_id INTEGER, "
                + "skill_id INTEGER, "
                + "question TEXT, "
                + "answer INTEGER, "
                + "answer_line TEXT, "
                + "explanation TEXT, "
                + "choices TEXT, "
                + "choice_type INTEGER, "
                + "image_url TEXT, "
                + "select_count INTEGER, "
                + "bucket_1_text TEXT, "
                + "bucket_2_text TEXT, "
                + "contribution INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(id_meta_quiz_questions)"
                + ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_question_to_skill;");
        // The key (question_id, quiz_id, batch_id) leaves skill_id out, so each question within a
        // quiz and batch maps to one skill. A row for (7, 3, 1) with a second skill_id conflicts
        // with the first.
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_question_to_skill( "
                + "question_id INTEGER, "
                + "skill_id INTEGER, "
                + "quiz_id INTEGER, "
                + "batch_id INTEGER, "
                + "created_at TEXT, "
                + "updated_at TEXT"
                + ", PRIMARY KEY(question_id, quiz_id, batch_id)"
                + ")");

        // Reached only after every statement above has returned.
        Timber.i("DB Initialized");
    }

    /**
     * Static, so it works on whatever handle is passed, not only the one openDatabase returns. It
     * deletes rows from the 29 tables onCreate recreates and leaves the schema and version alone.
     * There is no transaction here, so unless the caller began one, each DELETE commits on its
     * own. If an android.database.SQLException escapes a statement, the earlier tables are already
     * empty, the later ones keep their rows, and the error is only printed. Other exception types
     * reach the caller.
     */
    public static void clearAllTablesData(SQLiteDatabase db) {
        try {
            SQLUtil.executeSQL(db, "DELETE FROM mapping_content_to_unit");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_sub_topic_to_topic");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_topic_to_course");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_unit_to_skill");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_unit_to_sub_topic");
            SQLUtil.executeSQL(db, "DELETE FROM meta_content_unit");
            SQLUtil.executeSQL(db, "DELETE FROM meta_course");
            SQLUtil.executeSQL(db, "DELETE FROM meta_faq");
            SQLUtil.executeSQL(db, "DELETE FROM meta_featured_items");
            SQLUtil.executeSQL(db, "DELETE FROM meta_pdfs");
            SQLUtil.executeSQL(db, "DELETE FROM meta_posters");
            SQLUtil.executeSQL(db, "DELETE FROM meta_gifs");
            SQLUtil.executeSQL(db, "DELETE FROM meta_quiz_unit");
            SQLUtil.executeSQL(db, "DELETE FROM meta_skill");
            SQLUtil.executeSQL(db, "DELETE FROM meta_videos");
            SQLUtil.executeSQL(db, "DELETE FROM meta_sub_topic");
            SQLUtil.executeSQL(db, "DELETE FROM meta_topic");
            SQLUtil.executeSQL(db, "DELETE FROM meta_feedback_form");
            SQLUtil.executeSQL(db, "DELETE FROM meta_feedback_questions");
            SQLUtil.executeSQL(db, "DELETE FROM meta_glossary");
            SQLUtil.executeSQL(db, "DELETE FROM meta_course_type");
            SQLUtil.executeSQL(db, "DELETE FROM mile_stone");
            SQLUtil.executeSQL(db, "DELETE FROM mile_stone_type");
            SQLUtil.executeSQL(db, "DELETE FROM meta_active_content");
            SQLUtil.executeSQL(db, "DELETE FROM meta_active_content_styles");
            SQLUtil.executeSQL(db, "DELETE FROM meta_web_link");
            SQLUtil.executeSQL(db, "DELETE FROM meta_spotlights");
            SQLUtil.executeSQL(db, "DELETE FROM meta_quiz_questions");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_question_to_skill");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The version numbers are only logged: every upgrade, from any older version, drops and
     * recreates all tables, so stored content is lost. A file with a higher version than
     * DB_VERSION never reaches here; SQLiteOpenHelper's default onDowngrade, not overridden in
     * this class, throws instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Timber.i("Content db: onUpgrade from %d to %d", oldVersion, newVersion);
        onCreate(sqLiteDatabase);
        // Runs after onCreate returns, so if onCreate throws, the stored meta content version
        // keeps its old value.
        draviRexSharedPreferencesNew.setMetaContentVersion(0);
    }

    /**
     * Only the call that takes the counter from 0 to 1 opens the database; later calls return the
     * same shared handle. If getWritableDatabase throws, the error is only printed, mDatabase
     * stays as it was (null on first use), and the counter is taken back so the next call tries
     * again.
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Because the method is synchronized, a second caller cannot return mDatabase while the
        // first is still inside getWritableDatabase.
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            try {
                // On the first open this also runs onCreate or onUpgrade, so the first
                // openDatabase call can take the time to rebuild the whole schema.
                mDatabase = this.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                mOpenCounter.decrementAndGet();
            }
        }
        return mDatabase;
    }
}
