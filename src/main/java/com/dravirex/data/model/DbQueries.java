package com.dravirex.data.model;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Small query helpers of the models; every value is passed as a parameter. */
final class DbQueries {
    private DbQueries() {
    }

    static String[] args(Object... values) {
        String[] args = new String[values.length];
        // Every value is bound as text; String.valueOf(null) gives the text "null", not SQL NULL.
        for (int i = 0; i < values.length; i++) args[i] = String.valueOf(values[i]);
        return args;
    }

    /** The first column of every row, as ints. */
    static List<Integer> ints(SQLiteDatabase db, String sql, Object... values) {
        List<Integer> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args(values))) {
            while (cursor.moveToNext()) result.add(cursor.getInt(0));
        }
        return result;
    }

    static int count(SQLiteDatabase db, String sql, Object... values) {
        // Reads the first column of the first row; the cast truncates values above
        // Integer.MAX_VALUE.
        return (int) DatabaseUtils.longForQuery(db, sql, args(values));
    }

    /** "?,?,?" for an IN clause of n values. */
    static String placeholders(int n) {
        StringBuilder builder = new StringBuilder();
        // For 0 the result is empty; n must equal the number of values bound.
        for (int i = 0; i < n; i++) builder.append(i == 0 ? "?" : ",?");
        return builder.toString();
    }
}
