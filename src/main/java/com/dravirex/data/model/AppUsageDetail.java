package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/** Time spent in the app on one day (app_usage_detail, keyed by created_at). */
public class AppUsageDetail {
    @Expose
    private long time_spent;
    @Expose
    private String created_at;

    public AppUsageDetail(long timeSpent, String createdAt) {
        this.time_spent = timeSpent;
        this.created_at = createdAt;
    }

    public long getTimeSpent() {
        return time_spent;
    }

    public String getCreatedAt() {
        return created_at;
    }

    /** Stores the day's time spent, replacing an earlier value of that day; it is sent at the next sync. */
    public static void insertOrUpdate(UserSpecificDbHandler userDb, long timeSpent, String createdAt) {
        ContentValues values = new ContentValues();
        values.put("time_spent", timeSpent);
        values.put("created_at", createdAt);
        // Every write resets sync to 0, so a day updated after syncing is sent again.
        values.put("sync", 0);
        // REPLACE depends on a unique key over created_at; without one each call adds another row.
        userDb.getWritableDatabase().insertWithOnConflict("app_usage_detail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static List<AppUsageDetail> getAppUsageDetailsToSync(UserSpecificDbHandler userDb) {
        List<AppUsageDetail> list = new ArrayList<>();
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(
                "SELECT time_spent, created_at FROM app_usage_detail WHERE sync = 0 ORDER BY created_at", null)) {
            while (cursor.moveToNext()) list.add(new AppUsageDetail(cursor.getLong(0), cursor.getString(1)));
        }
        return list;
    }

    /** Marks the sent days synced, unless their time grew while the upload ran. */
    public static void markAsSynced(UserSpecificDbHandler userDb, List<AppUsageDetail> sent) {
        SQLiteDatabase db = userDb.getWritableDatabase();
        for (AppUsageDetail detail : sent) {
            // Matching time_spent too leaves a row unsynced if its time changed during the upload:
            // sent 120, now 180, so it goes at the next sync.
            db.execSQL("UPDATE app_usage_detail SET sync = 1 WHERE created_at = ? AND time_spent = ?",
                    new Object[]{detail.created_at, detail.time_spent});
        }
    }
}
