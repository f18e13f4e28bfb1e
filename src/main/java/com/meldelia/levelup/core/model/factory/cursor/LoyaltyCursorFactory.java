/*
 * Builds a Loyalty from one cursor row: the merchant id, the enabled flag, progress percentage,
 * order count and five money amounts.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.storage.provider.LoyaltiesColumns;

/**
 * Reads {@link Loyalty}s from the rows of the content provider.
 */
public final class LoyaltyCursorFactory extends AbstractCursorModelFactory<Loyalty> {

    /**
     * @param context the context.
     */
    public LoyaltyCursorFactory(final Context context) {
        super(context);
    }

    @Override
    public Loyalty from(final Cursor cursor) {
        // Four amounts are read with getLong and wrapped in a new MonetaryValue here. The last
        // one, the potential credit amount, goes through the inherited getMonetaryValue helper
        // instead, so the two paths can differ on a stored null. Keep this order, since the
        // constructor takes several money values in a row.
        return new Loyalty(getLong(cursor, LoyaltiesColumns.MERCHANT_ID),
                getBoolean(cursor, LoyaltiesColumns.LOYALTY_ENABLED),
                getInt(cursor, LoyaltiesColumns.PROGRESS_PERCENTAGE),
                getInt(cursor, LoyaltiesColumns.ORDERS_COUNT),
                new MonetaryValue(getLong(cursor, LoyaltiesColumns.SHOULD_SPEND_AMOUNT)),
                new MonetaryValue(getLong(cursor, LoyaltiesColumns.SAVINGS_AMOUNT)),
                new MonetaryValue(getLong(cursor, LoyaltiesColumns.SPEND_REMAINING_AMOUNT)),
                new MonetaryValue(getLong(cursor, LoyaltiesColumns.WILL_EARN_AMOUNT)),
                getMonetaryValue(cursor, LoyaltiesColumns.POTENTIAL_CREDIT_AMOUNT));
    }
}
