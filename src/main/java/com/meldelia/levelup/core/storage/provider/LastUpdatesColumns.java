package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * "last_updates" table column definitions; when each cached content was last loaded.
 */
public final class LastUpdatesColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private LastUpdatesColumns() {

    }

    /**
     * The ID of the cached content, see {@link #getContentId(Uri, String, String[])}.
     */
    public static final String CONTENT_ID = "content_id";

    /**
     * When the content was last loaded, in milliseconds since the epoch.
     */
    public static final String LAST_UPDATE = "last_update";

    /**
     * @param contentUri the URI of the cached content.
     * @param selection the selection of the cached content, may be null.
     * @param selectionArgs the selection arguments, may be null.
     * @return the ID of the content in {@link #CONTENT_ID}, the same for the same query.
     */
    public static String getContentId(final Uri contentUri, final String selection,
            final String[] selectionArgs) {
        return contentUri + "|" + selection + "|" + Arrays.toString(selectionArgs);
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
     * @param context The context to use to get the authority.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        // This is the lock-free fast path; the volatile read sees only a fully built URI.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Reads again under the lock, because another thread may have built the URI
                // meanwhile.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // Only the first caller's context decides the authority of the cached URI.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("last_updates").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
