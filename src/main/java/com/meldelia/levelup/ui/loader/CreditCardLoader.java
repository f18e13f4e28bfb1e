package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.model.factory.cursor.CreditCardCursorFactory;
import com.meldelia.levelup.core.storage.provider.CreditCardsColumns;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A {@link android.support.v4.content.AsyncTaskLoader} which obtains a list of
 * {@link CreditCard} items.
 */
public final class CreditCardLoader extends ContentQueryLoader<List<CreditCard>> {
    /**
     * Construct a CreditCard loader.
     * 
     * @param context the context to use for instantiation and querying.
     */
    public CreditCardLoader(final Context context) {
        // Rows are sorted by id ascending, so the list order stays stable between loads.
        super(context, CreditCardsColumns.getContentUri(context), null, null, String.format(
                Locale.US, "%s ASC", "id"));
    }

    @Override
    protected List<CreditCard> mapCursor(final Cursor c) {
        // The whole cursor is mapped into a list, not just the first row.
        return new CreditCardCursorFactory(getContext()).fromList(c);
    }

    /**
     * Returns an empty list when the query finds no rows.
     */
    @Override
    protected final List<CreditCard> getFallbackResult() {
        // An empty table yields an empty list rather than null, so callers need no null check.
        return Collections.emptyList();
    }
}
