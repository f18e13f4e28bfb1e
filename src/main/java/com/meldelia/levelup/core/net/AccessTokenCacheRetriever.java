/*
 * Reads the stored access token from the content provider. It queries the OauthsColumns URI and
 * turns the first row into an AccessToken through AccessTokenCursorFactory, giving null when there
 * is no cursor or no row. The class holds no fields, so parceling writes nothing, and the subclass
 * AwaitingAccessTokenCacheRetriever polls getAccessToken until a token appears.
 */
package com.meldelia.levelup.core.net;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.factory.cursor.AccessTokenCursorFactory;
import com.meldelia.levelup.core.storage.provider.OauthsColumns;

/**
 * Retrieves the access token stored in the content provider.
 */
public class AccessTokenCacheRetriever implements AccessTokenRetriever {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<AccessTokenCacheRetriever> CREATOR =
            new Parcelable.Creator<AccessTokenCacheRetriever>() {
                @Override
                public AccessTokenCacheRetriever createFromParcel(final Parcel source) {
                    // Nothing was written, so nothing is read; a fresh instance is equal in
                    // effect.
                    return new AccessTokenCacheRetriever();
                }

                @Override
                public AccessTokenCacheRetriever[] newArray(final int size) {
                    return new AccessTokenCacheRetriever[size];
                }
            };

    /**
     * Constructs a retriever that reads the stored token.
     */
    public AccessTokenCacheRetriever() {
        super();
    }

    @Override
    public AccessToken getAccessToken(final Context context) {
        AccessToken token = null;
        // The query runs on the calling thread. A null projection asks for all columns.
        final Cursor cursor = context.getContentResolver().query(
                OauthsColumns.getContentUri(context), null, null, null, null);
        // ContentResolver.query can return null; the token then stays null.
        if (null != cursor) {
            try {
                // Only the first row is used. moveToFirst is false on an empty cursor, which gives
                // null.
                if (cursor.moveToFirst()) {
                    token = new AccessTokenCursorFactory(context).from(cursor);
                }
            } finally {
                // The cursor is closed even when the cursor factory throws.
                cursor.close();
            }
        }
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // No state.
    }
}
