package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Order;
import com.meldelia.levelup.core.model.factory.cursor.OrderCursorFactory;
import com.meldelia.levelup.core.storage.provider.TransactionProvider;

/**
 * Loads one order with the given criteria, mapped to {@link Order} from the
 * {@link com.meldelia.levelup.core.storage.provider.TransactionProvider}.
 */
public final class OrderLoader extends ContentQueryLoader<Order> {
    /**
     * Construct a loader that uses the given selection statement and arguments to find an Order.
     *
     * @param context used to access the database.
     * @param selection the SQL selection statement.
     * @param selectionArgs arguments for the selection.
     */
    public OrderLoader(final Context context, final String selection, final String[] selectionArgs) {
        super(context, TransactionProvider.getContentUri(context), selection, selectionArgs, null);
    }

    @Override
    protected Order mapCursor(final Cursor c) {
        return new OrderCursorFactory(getContext()).from(c);
    }
}
