package com.dravirex.data.db_handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.TableOperations;

/**
 * The user's own database: progress, answers, milestones, feedback, usage (tables from
 * TableOperations). A schema change drops and recreates the tables and marks them upgraded, so the
 * next progress sync asks the server for everything again.
 */
public class UserSpecificDbHandler extends SQLiteOpenHelper {
    public static final String DB_NAME = "smart_skill_user.db";
    public static final int DB_VERSION = 1;

    private static UserSpecificDbHandler dbHandler;
    private final DraviRexSharedPreferencesNew sharedPref;

    private UserSpecificDbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        sharedPref = DraviRexSharedPreferencesNew.getInstance(context);
    }

    /**
     * Synchronized so two threads cannot create two helpers over one database file.
     */
    public static synchronized UserSpecificDbHandler getInstance(Context context) {
        // Keeps only the application context, so the singleton never holds an activity alive.
        if (dbHandler == null) dbHandler = new UserSpecificDbHandler(context.getApplicationContext());
        return dbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableOperations.createTables_User(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old version is ignored: every upgrade drops all user tables, losing local progress,
        // before recreating them on an empty schema.
        TableOperations.dropUserTables(db);
        TableOperations.createTables_User(db);
        // Set only after the tables exist again, so the next progress sync asks the server for
        // everything.
        sharedPref.setisUserTableUpgraded(true);
    }
}
