package com.dravirex.data.model;

import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.SQLUtil;

/** The in-app notifications of the user database, taken from the server's payload and shown once each. */
public class MetaInAppNotification {
    public static final String TABLE = "in_app_notification";

    /**
     * The id is the INTEGER PRIMARY KEY, so it is SQLite's rowid. A new row gets shown 0, which
     * means not yet shown.
     */
    public static void createTable(SQLiteDatabase db) {
        SQLUtil.executeSQL(db, "CREATE TABLE " + TABLE + "("
                + "id INTEGER PRIMARY KEY, "
                + "title TEXT, "
                + "message TEXT, "
                + "action_target TEXT, "
                + "extra_data TEXT, "
                + "shown INTEGER DEFAULT 0);");
    }
}
