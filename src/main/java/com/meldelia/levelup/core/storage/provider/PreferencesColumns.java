package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * "preferences" table column definitions; every value is stored as a string.
 */
public final class PreferencesColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private PreferencesColumns() {

    }

    /**
     * The preference key.
     */
    public static final String KEY = "key";

    /**
     * The preference value.
     */
    public static final String VALUE = "value";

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
     * @param context The context to use to get the authority.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        // Once the URI is cached, the lock is skipped.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Another thread may have built the URI while this one waited for the lock.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // Only the first context passed in determines the authority.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("preferences").build();

                    // The volatile write publishes the finished URI.
                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
