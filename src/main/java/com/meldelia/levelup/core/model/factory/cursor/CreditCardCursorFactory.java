/*
 * Builds a CreditCard from the current cursor row, reading id, description, type, expiration month
 * and year, and the promoted flag, in the order CreditCardJsonFactory also uses.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.storage.provider.CreditCardsColumns;

/**
 * Reads {@link CreditCard}s from the rows of the content provider.
 */
public final class CreditCardCursorFactory extends AbstractCursorModelFactory<CreditCard> {

    /**
     * @param context the context.
     */
    public CreditCardCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public CreditCard from(final Cursor cursor) {
        // The expiration month and year are passed as strings, not numbers, just as the JSON
        // factory reads them with optString. The promoted flag goes through getBoolean.
        return new CreditCard(getLong(cursor, CreditCardsColumns.ID),
                getString(cursor, CreditCardsColumns.DESCRIPTION),
                getString(cursor, CreditCardsColumns.TYPE),
                getString(cursor, CreditCardsColumns.EXPIRATION_MONTH),
                getString(cursor, CreditCardsColumns.EXPIRATION_YEAR),
                getBoolean(cursor, CreditCardsColumns.PROMOTED));
    }
}
