package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.factory.cursor.AccessTokenCursorFactory;
import com.meldelia.levelup.core.storage.provider.OauthsColumns;

/**
 * A {@link android.support.v4.content.AsyncTaskLoader} which obtains an {@link AccessToken}.
 */
public final class AccessTokenLoader extends ContentQueryLoader<AccessToken> {
    /**
     * Construct an AccessToken loader.
     * 
     * @param context the context to use for instantiation and querying.
     */
    public AccessTokenLoader(final Context context) {
        // No selection or order: the first row of the token table is mapped.
        super(context, OauthsColumns.getContentUri(context), null, null, null);
    }

    @Override
    protected AccessToken mapCursor(final Cursor c) {
        // A new factory is made on each mapping, using the loader's application context.
        return new AccessTokenCursorFactory(getContext()).from(c);
    }
}
