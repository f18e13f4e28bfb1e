package com.meldelia.levelup.core.util;

import android.database.Cursor;

/**
 * Cursor helpers for debug logs; the same as {@link CursorHelper}.
 */
public final class CursorUtils {

    /**
     * No instantiation.
     */
    private CursorUtils() {
        throw UnsupportedOperations.unsupportedOperation(CursorUtils.class);
    }

    /**
     * @param cursor the cursor, may be null.
     * @return the rows of {@code cursor}; its position is kept.
     */
    public static String toDebugString(final Cursor cursor) {
        return CursorHelper.describe(cursor);
    }
}
