package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.UnsupportedOperations;

/**
 * "apps" table column definitions.
 */
public final class AppsColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private AppsColumns() {
        throw UnsupportedOperations.unsupportedOperation(getClass());
    }

    /**
     * The base content URI.
     */
    private static volatile Uri CONTENT_URI;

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
            synchronized (AppsColumns.class) {
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    contentUri = CoreUtils.requireNonNull(
                            LevelUpBaseProvider.getBaseUri(context).buildUpon()
                                    .appendPath("apps").build());

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
