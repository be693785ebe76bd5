package com.dravirex.data.model;

import android.content.Context;
import android.database.Cursor;

import com.dravirex.common.pojo.MileStoneDisplayPojo;
import com.dravirex.data.db_handler.ContentDbHandler;

/** A badge of the content catalogue (mile_stone) as it is shown. */
public class MetaUserMilestone {

    /** The badge's title, description, drawable (named by image_name) and image URL; null for an unknown id. */
    public static MileStoneDisplayPojo getMileStoneDisplayPojo(Context context, ContentDbHandler contentDb, Integer milestoneId) {
        try (Cursor cursor = contentDb.getReadableDatabase().rawQuery(
                "SELECT title, description, image_name, image_url FROM mile_stone WHERE id = ?", DbQueries.args(milestoneId))) {
            if (!cursor.moveToFirst()) return null;
            // getIdentifier returns 0 when no drawable has that name, and the pojo then carries 0
            // as its drawable.
            int drawable = context.getResources().getIdentifier(cursor.getString(2), "drawable", context.getPackageName());
            return new MileStoneDisplayPojo(cursor.getString(0), cursor.getString(1), drawable, cursor.getString(3));
        }
    }
}
