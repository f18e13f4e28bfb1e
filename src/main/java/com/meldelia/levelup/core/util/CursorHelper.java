package com.meldelia.levelup.core.util;

import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * Describes cursors for debug logs.
 */
public final class CursorHelper {

    /**
     * No instantiation.
     */
    private CursorHelper() {
        throw UnsupportedOperations.unsupportedOperation(CursorHelper.class);
    }

    /**
     * @param cursor the cursor, may be null.
     * @return the rows of {@code cursor}; its position is kept.
     */
    public static String describe(final Cursor cursor) {
        final String result;
        if (null == cursor) {
            result = "null";
        } else if (cursor.isClosed()) {
            result = "closed cursor";
        } else {
            final int position = cursor.getPosition();
            result = DatabaseUtils.dumpCursorToString(cursor);
            cursor.moveToPosition(position);
        }
        return result;
    }

    /**
     * @param cursor the cursor, may be null.
     * @return the rows of {@code cursor}; its position is kept.
     */
    public static String toDebugString(final Cursor cursor) {
        return describe(cursor);
    }
}
