package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.cursor.UserCursorFactory;
import com.meldelia.levelup.core.storage.provider.UsersColumns;

/**
 * A {@link android.support.v4.content.AsyncTaskLoader} which obtains a {@link User}.
 */
public final class UserLoader extends ContentQueryLoader<User> {
    /**
     * Construct a user information loader.
     * 
     * @param context the context to use for instantiation and querying.
     */
    public UserLoader(final Context context) {
        // No selection, so the first row of the users table is mapped.
        super(context, UsersColumns.getContentUri(context), null, null, null);
    }

    @Override
    protected User mapCursor(final Cursor cursor) {
        // Only the first row is mapped; an empty table yields null.
        return new UserCursorFactory(getContext()).from(cursor);
    }
}
