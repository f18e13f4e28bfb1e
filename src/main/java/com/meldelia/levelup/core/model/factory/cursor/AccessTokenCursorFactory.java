/*
 * Builds an AccessToken from the current row of the OAuth-token cursor. It reads the token text,
 * then the merchant id and the user id, in the order the AccessToken constructor takes them, using
 * read helpers inherited from AbstractCursorModelFactory.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.storage.provider.OauthsColumns;

/**
 * Reads {@link AccessToken}s from the rows of the content provider.
 */
public final class AccessTokenCursorFactory extends AbstractCursorModelFactory<AccessToken> {

    /**
     * @param context the context.
     */
    public AccessTokenCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public AccessToken from(final Cursor cursor) {
        // Both ids are read with getNullableLong. AccessTokenJsonFactory reads the same two ids
        // with optLong, which allows either one to be missing.
        return new AccessToken(getString(cursor, OauthsColumns.OAUTH_TOKEN),
                getNullableLong(cursor, OauthsColumns.MERCHANT_ID),
                getNullableLong(cursor, OauthsColumns.USER_ID));
    }
}
