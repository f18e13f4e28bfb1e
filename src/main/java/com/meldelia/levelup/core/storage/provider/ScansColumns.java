package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.util.Preconditions;

/**
 * "scans" table column definitions.
 */
public final class ScansColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private ScansColumns() {

    }

    /**
     * A scanned barcode value.
     */
    public static final String DATA = "data";

    /**
     * Transform a scan payload into a {@link android.content.ContentValues} so that it
     * can be used with an insert or update.
     *
     * @param data A barcode payload string.
     * @return A {@link android.content.ContentValues} object which can be written to the database.
     */
    public static ContentValues toContentValues(final String data) {
        Preconditions.checkNotNull(data, "data");

        final ContentValues contentValues = new ContentValues(1);
        contentValues.put(DATA, data);

        return contentValues;
    }

    /**
     * Lock for the content URI.
     */
    private static final Object[] LOCK = new Object[0];

    /**
     * The base content URI.
     */
    private static volatile Uri CONTENT_URI = null;

    /**
     * Get the content URI.
     *
     * @param context The context to use to get the package name.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        if (null == contentUri) {
            synchronized (LOCK) {
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("scans").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
