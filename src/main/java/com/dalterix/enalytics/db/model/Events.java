/*
 * Stores tracked events in a local SQLite table and moves them through an upload cycle: insert
 * adds a row with sync 0, getAllEventsToSync reads a batch of sync-0 rows into Events objects,
 * setSync marks uploaded rows with 1, and clearSyncedEvents deletes rows marked 1. A batch must be
 * marked before a clear can remove it; unmarked rows stay and are read again by the next batch
 * query. Each row's data column holds an already serialized JSON payload.
 */
package com.dalterix.enalytics.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.dalterix.enalytics.db.DBHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Events {
    private final static String TAG = "Events";

    public static final String TABLE_NAME = "events";
    /**
     * _id is declared INTEGER PRIMARY KEY, so SQLite assigns it on insert; insert never supplies
     * it.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            Events.Column.COL__ID + " INTEGER PRIMARY KEY NOT NULL," +
            Events.Column.COL_DATA + " TEXT," +
            Events.Column.COL_CREATED_AT + " INTEGER NOT NULL," +
            Events.Column.COL_SYNC + " INTEGER DEFAULT 0" +
            ");";

    @SerializedName("id")
    private int id;

    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("created_at")
    private long createdAt;

    public static class Column {
        public static final String COL__ID = "_id";
        public static final String COL_DATA = "data";
        public static final String COL_SYNC = "sync";
        public static final String COL_CREATED_AT = "created_at";

        /**
         * Projection for the batch query; values are read back by name through getColumnIndex, so
         * the array order does not matter.
         */
        public static final String[] columns = {
                COL__ID,
                COL_DATA,
                COL_SYNC,
                COL_CREATED_AT
        };
    }

    /**
     * Returns at most limit unsent rows; an empty list when none are pending.
     */
    public static List<Events> getAllEventsToSync(DBHelper dbHelper, int limit) {
        final List<Events> eventsList = new ArrayList<>();
        // sync=0 selects rows not yet confirmed, and the limit is passed as the LIMIT clause text,
        // so a limit of 50 becomes "50".
        final Cursor cursor = dbHelper.getReadableDatabase().query(Events.TABLE_NAME, Events.Column.columns, Events.Column.COL_SYNC + "=0", null, null, null, null, String.valueOf(limit));
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Events events = new Events();
                events.setId(cursor.getInt(cursor.getColumnIndex(Events.Column.COL__ID)));
                events.setData(cursor.getString(cursor.getColumnIndex(Events.Column.COL_DATA)));
                events.setCreatedAt(cursor.getLong(cursor.getColumnIndex(Events.Column.COL_CREATED_AT)));
                eventsList.add(events);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not it held any rows.
        if (cursor != null) {
            cursor.close();
        }
        return eventsList;
    }

    public static void clearSyncedEvents(DBHelper dbHelper) {
        dbHelper.getWritableDatabase().execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + Column.COL_SYNC + "=1");
    }

    public static void insert(DBHelper dbHelper, String data, long timestamp) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Column.COL_DATA, data);
        contentValues.put(Column.COL_SYNC, 0);
        contentValues.put(Column.COL_CREATED_AT, timestamp);
        dbHelper.getWritableDatabase().insert(Events.TABLE_NAME, null, contentValues);
    }

    /**
     * Runs one update per object, matching _id and created_at together, so a row is marked only if
     * both still agree; for id 7 created at 1000 the arguments are "7" and "1000". Since _id is
     * the primary key, the logged count is 1 on a match and 0 otherwise.
     */
    public static void setSync(DBHelper dbHelper, List<Events> eventsList) {
        for (Events events : eventsList) {
            ContentValues values = new ContentValues();
            values.put(Events.Column.COL_SYNC, 1);
            int rows = dbHelper.getWritableDatabase().update(Events.TABLE_NAME, values, Column.COL__ID + "=? AND " + Column.COL_CREATED_AT + "=?",
                    new String[]{String.valueOf(events.getId()), String.valueOf(events.getCreatedAt())});
            Log.d(TAG, "setSync: "+rows);
        }
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
