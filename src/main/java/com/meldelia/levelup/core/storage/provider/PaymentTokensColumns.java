package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * "payment_tokens" table column definitions; the data is encrypted at rest.
 */
public final class PaymentTokensColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private PaymentTokensColumns() {

    }

    /**
     * The payment token data.
     */
    public static final String DATA = "data";

    /**
     * Transform a {@link PaymentToken} into {@link ContentValues} for an insert.
     *
     * @param token the payment token.
     * @return the values to write.
     */
    public static ContentValues toContentValues(final PaymentToken token) {
        // A null token is rejected before any values are built.
        Preconditions.checkNotNull(token, "token");

        // DATA is the only column written.
        final ContentValues contentValues = new ContentValues(1);
        // The data is written exactly as the token returns it.
        contentValues.put(DATA, token.getData());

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
     * @param context The context to use to get the authority.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        // Once the URI is set, callers return it without locking.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Check again under the lock so that only one URI is ever built and stored.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // The context is used only on this first build; later calls ignore it.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("payment_tokens").build();

                    // Writing the volatile field publishes the finished URI.
                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
