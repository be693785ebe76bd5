/*
 * Singleton SQLiteOpenHelper for enalytics.db that defines two tables of the same shape,
 * properties and events, each row holding text data, a creation time and a sync flag. It also
 * answers whether the database file exists yet.
 */
package com.dalterix.enalytics.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "enalytics.db";
    private static final int DB_VERSION = 1;

    private static final Object DATABASE_LOCK = new Object();
    private static DBHelper sInstance;

    public static DBHelper getInstance(Context ctx) {
        if(sInstance == null) {
            synchronized (DATABASE_LOCK) {
                if(sInstance == null) {
                    // Later calls return this instance and ignore their ctx argument.
                    sInstance = new DBHelper(ctx, DB_NAME, null, DB_VERSION);
                }
            }
        }

        return sInstance;
    }

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the file is first created; sync defaults to 0 for newly inserted rows.
        db.execSQL("CREATE TABLE properties(_id INTEGER PRIMARY KEY NOT NULL,data TEXT,created_at INTEGER NOT NULL,sync INTEGER DEFAULT 0);");
        db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY NOT NULL,data TEXT,created_at INTEGER NOT NULL,sync INTEGER DEFAULT 0);");
    }

    /**
     * Stays true until the database is first opened, because SQLiteOpenHelper creates the file
     * lazily, not in its constructor.
     */
    public static boolean isFirstOpen(Context ctx) {
        File f = ctx.getDatabasePath(DB_NAME);
        return !f.exists();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
