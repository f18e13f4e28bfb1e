package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * "claims" table column definitions.
 */
public final class ClaimsColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private ClaimsColumns() {

    }

    /**
     * The ID of the claimed campaign.
     */
    public static final String CAMPAIGN_ID = "campaign_id";

    /**
     * The value of the claim, in cents.
     */
    public static final String VALUE_AMOUNT = "value_amount";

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

        // This is the lock-free fast path. The volatile field makes a URI published by another
        // thread visible here.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Reads again under the lock, because another thread may have set it while this
                // one waited.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // Only the first caller's context decides the authority; after that the cached
                    // URI is returned.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("claims").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
