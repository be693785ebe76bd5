/*
 * Stores and reads the user's completion records, one row per item id and type, each with a date
 * and a sync flag. updateItemComplete writes a row with sync 0 for a local completion,
 * getAllUnitsToSync collects the rows still at 0, and setItemSync sets the flag once the server
 * has them, so a completion is sent again on every pass until that call is made. The count and id
 * readers feed the course navigation in MetaSubTopic and MetaTopic and the badge counters in
 * UserMileStones.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Completed sub-topics, topics and challenges (courses) of the user (overall_completion). */
public class OverallCompletion {
    /**
     * Same values as the type codes in Constants, which are what item_type holds.
     */
    public static final int TYPE_SUB_TOPIC = Constants.TYPE_SUB_TOPIC;
    public static final int TYPE_TOPIC = Constants.TYPE_TOPIC;
    public static final int TYPE_CHALLENGE = Constants.TYPE_CHALLENGE;

    private int item_id;
    private int item_type;
    private long date;

    public OverallCompletion(int itemId, int itemType, long date) {
        this.item_id = itemId;
        this.item_type = itemType;
        this.date = date;
    }

    public int getItemId() {
        return item_id;
    }

    public int getItemType() {
        return item_type;
    }

    public long getDate() {
        return date;
    }

    /** Records a completion; returns its row id, or -1 when the item was already complete. */
    public static long updateItemComplete(UserSpecificDbHandler userDb, int itemId, int itemType, long date, boolean synced) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("item_type", itemType);
        values.put("date", date);
        values.put("sync", synced ? 1 : 0);
        // With CONFLICT_IGNORE a row that breaks a table constraint is not written, and the stored
        // row keeps its first date and sync flag. A false synced leaves a new row for the next
        // getAllUnitsToSync call.
        return userDb.getWritableDatabase().insertWithOnConflict("overall_completion", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The completions not yet sent, or all of them when forceAll. */
    public static List<OverallCompletion> getAllUnitsToSync(UserSpecificDbHandler userDb, boolean forceAll) {
        List<OverallCompletion> list = new ArrayList<>();
        String sql = "SELECT item_id, item_type, date FROM overall_completion" + (forceAll ? "" : " WHERE sync = 0");
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) list.add(new OverallCompletion(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2)));
        }
        return list;
    }

    public static void setItemSync(UserSpecificDbHandler userDb, int itemId, int itemType, boolean synced) {
        userDb.getWritableDatabase().execSQL("UPDATE overall_completion SET sync = ? WHERE item_id = ? AND item_type = ?",
                new Object[]{synced ? 1 : 0, itemId, itemType});
    }

    /** Number of completed items of a type, or -1 when the table cannot be read. */
    public static int getCompletedItemCount(UserSpecificDbHandler userDb, int itemType) {
        try {
            return DbQueries.count(userDb.getReadableDatabase(), "SELECT COUNT(*) FROM overall_completion WHERE item_type = ?", itemType);
        } catch (RuntimeException e) {
            // A failed read gives -1 rather than 0, so a caller can tell it apart from a type with
            // no completions.
            return -1;
        }
    }

    public static int getNumberOfItemsCompleteByItemType(UserSpecificDbHandler userDb, int itemType) {
        // Turns the -1 error value into 0, so the badge counters in UserMileStones never get a
        // negative count from here.
        return Math.max(0, getCompletedItemCount(userDb, itemType));
    }

    /** The ids of the completed items of a type. */
    public static Set<Integer> getCompletedItemIds(UserSpecificDbHandler userDb, int itemType) {
        // A set, so repeated ids collapse and the contains and containsAll checks in MetaSubTopic
        // and MetaTopic are lookups.
        return new HashSet<>(DbQueries.ints(userDb.getReadableDatabase(),
                "SELECT item_id FROM overall_completion WHERE item_type = ?", itemType));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OverallCompletion)) return false;
        OverallCompletion other = (OverallCompletion) o;
        // Identity is the item id and type; the date is ignored, so two records of the same item
        // are equal whatever their dates.
        return item_id == other.item_id && item_type == other.item_type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(item_id, item_type);
    }
}
