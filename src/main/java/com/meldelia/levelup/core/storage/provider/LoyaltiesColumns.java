package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * "loyalties" table column definitions.
 */
public final class LoyaltiesColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private LoyaltiesColumns() {

    }

    /**
     * The web service ID of the merchant.
     */
    public static final String MERCHANT_ID = "merchant_id";

    /**
     * Whether the merchant has a loyalty program.
     */
    public static final String LOYALTY_ENABLED = "loyalty_enabled";

    /**
     * The number of orders at the merchant.
     */
    public static final String ORDERS_COUNT = "orders_count";

    /**
     * The credit the user may earn, in cents.
     */
    public static final String POTENTIAL_CREDIT_AMOUNT = "potential_credit_amount";

    /**
     * The progress towards the next reward, 0-100.
     */
    public static final String PROGRESS_PERCENTAGE = "progress_percentage";

    /**
     * The savings at the merchant, in cents.
     */
    public static final String SAVINGS_AMOUNT = "savings_amount";

    /**
     * The spend that earns a reward, in cents.
     */
    public static final String SHOULD_SPEND_AMOUNT = "should_spend_amount";

    /**
     * The spend left until the next reward, in cents.
     */
    public static final String SPEND_REMAINING_AMOUNT = "spend_remaining_amount";

    /**
     * The reward earned after the spend, in cents.
     */
    public static final String WILL_EARN_AMOUNT = "will_earn_amount";

    /**
     * Transform a {@link Loyalty} into {@link ContentValues} for an insert or update keyed on
     * {@link #MERCHANT_ID}.
     *
     * @param loyalty the loyalty.
     * @return the values to write.
     */
    public static ContentValues toContentValues(final Loyalty loyalty) {
        Preconditions.checkNotNull(loyalty, "loyalty");

        // The capacity of 9 matches the nine columns put below.
        final ContentValues contentValues = new ContentValues(9);
        contentValues.put(MERCHANT_ID, loyalty.getMerchantId());
        contentValues.put(LOYALTY_ENABLED, loyalty.isLoyaltyEnabled());
        contentValues.put(ORDERS_COUNT, loyalty.getOrdersCount());
        // Amounts go through putAmount so that a missing amount becomes SQL NULL instead of
        // failing on getAmount.
        putAmount(contentValues, POTENTIAL_CREDIT_AMOUNT, loyalty.getPotentialCredit());
        contentValues.put(PROGRESS_PERCENTAGE, loyalty.getProgressPercentage());
        putAmount(contentValues, SAVINGS_AMOUNT, loyalty.getSavings());
        putAmount(contentValues, SHOULD_SPEND_AMOUNT, loyalty.getShouldSpend());
        putAmount(contentValues, SPEND_REMAINING_AMOUNT, loyalty.getSpendRemaining());
        putAmount(contentValues, WILL_EARN_AMOUNT, loyalty.getWillEarn());

        return contentValues;
    }

    /**
     * @param contentValues the values to put into.
     * @param column the column.
     * @param value the amount, may be null.
     */
    private static void putAmount(final ContentValues contentValues, final String column,
            final MonetaryValue value) {
        // The key is put explicitly as NULL, so an update keyed on the merchant clears the old
        // value instead of leaving it in place.
        if (null == value) {
            contentValues.putNull(column);
        } else {
            // Only the amount is stored, in cents as the column definitions state.
            contentValues.put(column, value.getAmount());
        }
    }

    /**
     * Lock for the content URI.
     */
    private static final Object[] LOCK = new Object[0];

    /**
     * The base content URI.
     */
    private static volatile Uri CONTENT_URI = null;

    /**
     * Get the content URI.
     *
     * @param context The context to use to get the authority.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        // Fast path: once the URI is built, no lock is taken.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Check again under the lock, because another thread may have set the URI in the
                // meantime.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // The first context's authority decides the URI for the life of the process.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("loyalties").build();

                    // The volatile write publishes the built URI to readers outside the lock.
                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
