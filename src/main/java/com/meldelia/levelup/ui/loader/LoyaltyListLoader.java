package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.factory.cursor.LoyaltyCursorFactory;
import com.meldelia.levelup.core.storage.provider.LoyaltiesColumns;

/**
 * A simple ContentQueryLoader implementation for loading a
 * {@link com.meldelia.levelup.core.model.Loyalty}.
 */
public class LoyaltyListLoader extends ContentQueryLoader<Loyalty> {

    /**
     * Public constructor if a user wants to specify their own arguments.
     *
     * @param ctx    Context to use for querying.
     * @param selection ContentQueryLoader-formatted selection argument.
     * @param selectionArgs ContentQueryLoader-formatted selection arguments.
     */
    public LoyaltyListLoader(final Context ctx, final String selection,
            final String[] selectionArgs) {
        // No sort order is given, so which row comes first when several match depends on the
        // provider.
        super(ctx,
                LoyaltiesColumns.getContentUri(ctx),
                selection,
                selectionArgs,
                null);
    }

    @Override
    protected final Loyalty mapCursor(final Cursor c) {
        // Maps a single row, despite the class name.
        return new LoyaltyCursorFactory(getContext()).from(c);
    }
}
