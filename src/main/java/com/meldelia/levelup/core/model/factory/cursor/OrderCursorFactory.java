/*
 * Builds an Order from one row of the transaction provider, taking every column name from
 * TransactionProvider's constants. The row supplies the order UUID, the creation time, the
 * merchant and location details, six money amounts and two closing timestamps, in the order the
 * Order constructor expects.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Order;
import com.meldelia.levelup.core.storage.provider.TransactionProvider;

/**
 * Reads {@link Order}s from the rows of the content provider.
 */
public final class OrderCursorFactory extends AbstractCursorModelFactory<Order> {

    /**
     * @param context the context.
     */
    public OrderCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public Order from(final Cursor cursor) {
        // The merchant and location web-service ids are read with getNullableLong, and the six
        // amounts (spend, tip, balance, credit applied, credit earned, contribution) with
        // getMonetaryValue. The created, bundle-closed and refunded times stay as the stored
        // strings without being parsed. Because the six amounts share one type, swapping two of
        // them still compiles, so keep them in the constructor's order.
        return new Order(getString(cursor, TransactionProvider.UUID),
                getString(cursor, TransactionProvider.CREATED_AT),
                getString(cursor, TransactionProvider.MERCHANT_NAME),
                getNullableLong(cursor, TransactionProvider.MERCHANT_WEB_SERVICE_ID),
                getNullableLong(cursor, TransactionProvider.LOCATION_WEB_SERVICE_ID),
                getString(cursor, TransactionProvider.LOCATION_STREET_ADDRESS),
                getString(cursor, TransactionProvider.LOCATION_LOCALITY),
                getString(cursor, TransactionProvider.LOCATION_REGION),
                getString(cursor, TransactionProvider.LOCATION_POSTAL_CODE),
                getMonetaryValue(cursor, TransactionProvider.SPEND_AMOUNT),
                getMonetaryValue(cursor, TransactionProvider.TIP_AMOUNT),
                getMonetaryValue(cursor, TransactionProvider.BALANCE_AMOUNT),
                getMonetaryValue(cursor, TransactionProvider.CREDIT_APPLIED_AMOUNT),
                getMonetaryValue(cursor, TransactionProvider.CREDIT_EARNED_AMOUNT),
                getMonetaryValue(cursor, TransactionProvider.CONTRIBUTION_AMOUNT),
                getString(cursor, TransactionProvider.BUNDLE_CLOSED_AT),
                getString(cursor, TransactionProvider.REFUNDED_AT));
    }
}
