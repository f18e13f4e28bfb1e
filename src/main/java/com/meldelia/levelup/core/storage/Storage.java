package com.meldelia.levelup.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.PreferencesColumns;
import com.meldelia.levelup.core.util.UnsupportedOperations;

/**
 * Reads preferences, which are rows of the provider's preferences table.
 */
public final class Storage {

    /**
     * No instantiation.
     */
    private Storage() {
        throw UnsupportedOperations.unsupportedOperation(Storage.class);
    }

    /**
     * @param context the context to use.
     * @param key the preference key.
     * @param defaultValue the value to return if the preference is not set.
     * @return the stored value of {@code key}, or {@code defaultValue}.
     */
    public static String getString(final Context context, final String key,
            final String defaultValue) {
        String result = defaultValue;
        // The key is passed as a selection argument, so any characters in it are matched
        // literally, not read as SQL.
        final Cursor cursor = context.getContentResolver().query(
                PreferencesColumns.getContentUri(context), new String[] {
                    PreferencesColumns.VALUE
                }, PreferencesColumns.KEY + " = ?", new String[] {
                    key
                }, null);
        // The resolver can return null, e.g. when the provider cannot be reached; the default is
        // returned then.
        if (null != cursor) {
            try {
                // Only the first row is read. A stored SQL NULL comes back as null, not as the
                // default.
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
            } finally {
                // Closed in finally, so an exception while reading cannot leak the cursor.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Set a preference through the provider, so that observers of the preferences are notified.
     *
     * @param context the context to use.
     * @param key the preference key.
     * @param value the value to store.
     */
    public static void putString(final Context context, final String key, final String value) {
        final ContentValues values = new ContentValues(2);
        values.put(PreferencesColumns.KEY, key);
        values.put(PreferencesColumns.VALUE, value);
        // KEY is passed as the column that identifies the row, so an existing key's row is updated
        // instead of a second one being added.
        ContentValuesUtils.insertOrUpdate(context, PreferencesColumns.getContentUri(context),
                values, PreferencesColumns.KEY);
    }
}
