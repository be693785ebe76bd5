package com.dravirex.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dravirex.common.pojo.DownloadItemPojo;
import com.dravirex.common.pojo.DownloadList;
import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * The media of the content and the folders (under the app's files directory) they are kept in:
 * the same folders the screens load them from, so a file downloaded ahead is found there.
 */
public class FileManager {
    /**
     * Each type maps to a folder in getDownloadDirForContentType; renaming a folder leaves
     * existing files where the screens no longer look.
     */
    public static final int TYPE_POSTER = 1;
    public static final int TYPE_POSTER_VOICE = 2;
    public static final int TYPE_QUIZ_IMAGE = 3;
    public static final int TYPE_SUB_TOPIC_IMAGE = 4;
    public static final int TYPE_PDF = 5;

    /** Each media URL of the content DB once, with its download type. */
    public DownloadList getContentDownloadList(ContentDbHandler contentDb) {
        SQLiteDatabase db = contentDb.getReadableDatabase();
        DownloadList list = new DownloadList();
        Set<String> seen = new HashSet<>();
        // The seen set is shared by all queries, so a URL found in two tables is downloaded once,
        // with the type of the first query; query order therefore decides its folder.
        add(db, list, seen, "SELECT image_url FROM meta_posters", TYPE_POSTER);
        add(db, list, seen, "SELECT voice_url FROM meta_posters", TYPE_POSTER_VOICE);
        add(db, list, seen, "SELECT image_url FROM meta_quiz_questions", TYPE_QUIZ_IMAGE);
        add(db, list, seen, "SELECT image_name FROM meta_sub_topic", TYPE_SUB_TOPIC_IMAGE);
        add(db, list, seen, "SELECT pdf_url FROM meta_pdfs", TYPE_PDF);
        return list;
    }

    private static void add(SQLiteDatabase db, DownloadList list, Set<String> seen, String sql, int type) {
        // The cursor is closed even when reading a row throws.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                String url = cursor.getString(0);
                // Content without a file carries an empty value or the text "null".
                if (TextUtils.isEmpty(url) || url.equals("null") || !seen.add(url)) continue;
                list.getList().add(new DownloadItemPojo(url, type));
            }
        }
    }

    /** The folder, under the files directory, of a download type. */
    public String getDownloadDirForContentType(int downloadContentType) {
        switch (downloadContentType) {
            case TYPE_POSTER:
                return "poster";
            case TYPE_POSTER_VOICE:
                return "poster_voice";
            case TYPE_QUIZ_IMAGE:
                // Unlike the others this folder is nested and ends in "/".
                return "quiz/image/";
            case TYPE_SUB_TOPIC_IMAGE:
                return "sub_topics";
            default:
                // TYPE_PDF and any unknown type both go to "pdf".
                return "pdf";
        }
    }
}
