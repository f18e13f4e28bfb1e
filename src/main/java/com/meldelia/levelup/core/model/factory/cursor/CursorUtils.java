package com.meldelia.levelup.core.model.factory.cursor;

import android.database.Cursor;

/**
 * Reads typed values from the current row of a {@link Cursor}.
 */
public final class CursorUtils {

    /**
     * No instances.
     */
    private CursorUtils() {
    }

    /**
     * @param cursor the cursor, on a row.
     * @param columnIndex the index of an integer column, where 0 means false.
     * @param defaultValue the value for a null.
     * @return the value of the column.
     */
    public static boolean getBoolean(final Cursor cursor, final int columnIndex,
            final boolean defaultValue) {
        // Cursor leaves getInt on a null undefined, so the null check picks defaultValue first;
        // any non-zero value, e.g. 2, reads as true.
        return cursor.isNull(columnIndex) ? defaultValue : 0 != cursor.getInt(columnIndex);
    }

    /**
     * @param cursor the cursor, on a row.
     * @param columnName the name of the column.
     * @return the value of the column, or null.
     * @throws IllegalArgumentException if the column does not exist.
     */
    public static String getString(final Cursor cursor, final String columnName) {
        // getColumnIndexOrThrow fails fast on a misspelt column instead of passing -1 to
        // getString.
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }
}
