package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Provider writes; the same as {@link ContentValuesUtils}.
 */
public final class ProviderUtils {

    /**
     * No instantiation.
     */
    private ProviderUtils() {

    }

    /**
     * @param context the context to use.
     * @param uri the table URI.
     * @param values the values to write; they must hold {@code keyColumn}.
     * @param keyColumn the column that identifies the row.
     * @see ContentValuesUtils#insertOrUpdate(Context, Uri, ContentValues, String)
     */
    public static void insertOrUpdate(final Context context, final Uri uri,
            final ContentValues values, final String keyColumn) {
        // This only delegates. The values must hold keyColumn, because that column is how an
        // existing row is found.
        ContentValuesUtils.insertOrUpdate(context, uri, values, keyColumn);
    }
}
