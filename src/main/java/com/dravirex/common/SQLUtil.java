package com.dravirex.common;

import android.database.sqlite.SQLiteDatabase;

/** Runs one statement; a failure is thrown as android.database.SQLException to the caller. */
public class SQLUtil {
    public static void executeSQL(SQLiteDatabase db, String sql) {
        // Runs one statement that returns no rows; it cannot run a SELECT.
        db.execSQL(sql);
    }
}
