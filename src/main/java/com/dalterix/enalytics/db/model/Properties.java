/*
 * Keeps user profile updates in a local SQLite table with the same upload cycle as events: insert
 * queues a row with sync 0, getAllPeopleToSync loads up to 200 pending rows, setSync flags
 * uploaded rows with 1, and clearSyncedProperties deletes flagged rows. Rows must be flagged
 * before the clear can remove them; unflagged rows are returned again by later reads. The data
 * column holds the JSON text of one profile operation.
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

public class Properties {
    private final static String TAG = "Properties";
    public static final String TABLE_NAME = "properties";
    /**
     * _id is an INTEGER PRIMARY KEY and thus filled in by SQLite; the sync default of 0 matches
     * what insert writes.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            Properties.Column.COL__ID + " INTEGER PRIMARY KEY NOT NULL," +
            Properties.Column.COL_DATA + " TEXT," +
            Properties.Column.COL_CREATED_AT + " INTEGER NOT NULL," +
            Properties.Column.COL_SYNC + " INTEGER DEFAULT 0" +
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

        public static final String[] columns = {
                COL__ID,
                COL_DATA,
                COL_SYNC,
                COL_CREATED_AT
        };
    }

    public static List<Properties> getAllPeopleToSync(DBHelper dbHelper) {
        final List<Properties> peopleList = new ArrayList<>();
        // The batch size is fixed at 200 here, unlike the event query, which takes its limit from
        // the caller.
        Cursor cursor = dbHelper.getReadableDatabase().query(Properties.TABLE_NAME, Properties.Column.columns, Properties.Column.COL_SYNC + "=0", null, null, null, null, String.valueOf(200));
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Properties properties = new Properties();
                properties.setId(cursor.getInt(cursor.getColumnIndex(Properties.Column.COL__ID)));
                properties.setData(cursor.getString(cursor.getColumnIndex(Properties.Column.COL_DATA)));
                properties.setCreatedAt(cursor.getLong(cursor.getColumnIndex(Column.COL_CREATED_AT)));
                peopleList.add(properties);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return peopleList;
    }

    public static void clearSyncedProperties(DBHelper dbHelper) {
        dbHelper.getWritableDatabase().execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + Column.COL_SYNC + "=1");
    }

    /**
     * Flags each row with its own update keyed on _id and created_at together; an object whose row
     * was removed or whose timestamp differs changes nothing and logs 0.
     */
    public static void setSync(DBHelper dbHelper, List<Properties> propertiesList) {
        for (Properties properties : propertiesList) {
            ContentValues values = new ContentValues();
            values.put(Properties.Column.COL_SYNC, 1);
            int rows = dbHelper.getWritableDatabase().update(Properties.TABLE_NAME, values, Column.COL__ID + "=? AND " + Column.COL_CREATED_AT + "=?",
                    new String[]{String.valueOf(properties.getId()), String.valueOf(properties.getCreatedAt())});
            Log.d(TAG, "setSync: "+rows);
        }
    }

    /**
     * timestamp becomes created_at, which setSync later uses alongside _id to find the row.
     */
    public static void insert(DBHelper dbHelper, String data, long timestamp) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Column.COL_DATA, data);
        contentValues.put(Column.COL_SYNC, 0);
        contentValues.put(Column.COL_CREATED_AT, timestamp);
        dbHelper.getWritableDatabase().insert(Properties.TABLE_NAME, null, contentValues);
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
