package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.core.model.AccessToken;

/**
 * The Oauth token columns.
 */
public final class OauthsColumns implements BaseColumns {

    /**
     * The oauth access token.
     */
    public static final String OAUTH_TOKEN = "oauth_token";

    /**
     * The merchant ID that this token is allowed to access.
     */
    public static final String MERCHANT_ID = "merchant_id";

    /**
     * The user ID associated with the Oauth token.
     */
    public static final String USER_ID = "user_id";

    /**
     * No instantiation.
     */
    private OauthsColumns() {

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
                            .buildUpon().appendPath("oauths").build();

                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }

    /**
     * Transform a {@link AccessToken} into a {@link android.content.ContentValues} so that it
     * can be used with an insert or update.
     *
     * @param token {@link AccessToken} domain object.
     * @return A {@link android.content.ContentValues} object which can be written to the database.
     */
    public static ContentValues toContentValues(final AccessToken token) {

        Preconditions.checkNotNull(token, "token");

        final ContentValues contentValues = new ContentValues(3);

        contentValues.put(OAUTH_TOKEN, token.getAccessToken());
        contentValues.put(MERCHANT_ID, token.getMerchantId());
        contentValues.put(USER_ID, token.getUserId());

        return contentValues;
    }
}
