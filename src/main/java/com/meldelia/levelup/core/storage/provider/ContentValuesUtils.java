package com.meldelia.levelup.core.storage.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Helpers for {@link ContentValues} and selections.
 */
public final class ContentValuesUtils {

    /**
     * No instantiation.
     */
    private ContentValuesUtils() {

    }

    /**
     * Put a string, or null if it is null.
     *
     * @param values the values to put into.
     * @param key the column.
     * @param value the value, may be null.
     */
    public static void put(final ContentValues values, final String key, final String value) {
        // A null value becomes an explicit SQL NULL for the column.
        if (null == value) {
            values.putNull(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * Update the rows whose {@code keyColumn} equals that of {@code values}, or insert
     * {@code values} if there is none.
     *
     * @param context the context to use.
     * @param uri the table URI.
     * @param values the values to write; they must hold {@code keyColumn}.
     * @param keyColumn the column that identifies the row.
     */
    public static void insertOrUpdate(final Context context, final Uri uri,
            final ContentValues values, final String keyColumn) {
        final ContentResolver resolver = context.getContentResolver();
        // getAsString also turns a numeric key into text, e.g. 42 becomes "42" for the bound
        // argument.
        final String key = values.getAsString(keyColumn);
        int updated = 0;
        // Without a key value no update is tried, so the values are always inserted.
        if (null != key) {
            updated = resolver.update(uri, values,
                    String.format(Locale.US, "%s = ?", keyColumn), new String[] {
                        key
                    });
        }
        // Inserts when no row matched, including when the key was missing. The update and the
        // insert are two separate resolver calls.
        if (0 == updated) {
            resolver.insert(uri, values);
        }
    }

    /**
     * @param selection a selection, may be null.
     * @param extra the selection to add.
     * @return both selections joined by AND.
     */
    public static String appendSelection(final String selection, final String extra) {
        final String result;
        // A null selection means no filter, so the extra selection stands alone.
        if (null == selection) {
            result = extra;
        } else {
            // The parentheses keep an OR from binding across the AND. For example, "a = ? OR b =
            // ?" and "_id = ?" become "(a = ? OR b = ?) AND (_id = ?)".
            result = String.format(Locale.US, "(%s) AND (%s)", selection, extra);
        }
        return result;
    }

    /**
     * @param selectionArgs selection arguments, may be null.
     * @param extra the arguments to add.
     * @return {@code selectionArgs} followed by {@code extra}.
     */
    public static String[] appendSelectionArgs(final String[] selectionArgs,
            final String... extra) {
        final String[] result;
        if (null == selectionArgs) {
            // Returns the extra array itself, not a copy.
            result = extra;
        } else {
            // Puts the original arguments first and the extra ones after, the same order in which
            // appendSelection joins the placeholders.
            result = new String[selectionArgs.length + extra.length];
            System.arraycopy(selectionArgs, 0, result, 0, selectionArgs.length);
            System.arraycopy(extra, 0, result, selectionArgs.length, extra.length);
        }
        return result;
    }
}
