package com.meldelia.levelup.ui.loader;

import android.content.Context;

import java.util.Locale;

/**
 * A simple ContentQueryLoader implementation for loading a
 * {@link com.meldelia.levelup.core.model.Loyalty} for a given merchantId.
 */
public final class MerchantLoyaltyLoader extends LoyaltyListLoader {

    /**
     * Constructor which filters on a "merchant_id" column.
     *
     * @param ctx    Context to use for querying.
     * @param merchantId the merchant ID.
     */
    public MerchantLoyaltyLoader(final Context ctx, final long merchantId) {
        // Filters on merchant_id, binding the id as an argument.
        super(ctx, String.format(Locale.US, "%s = ?", "merchant_id"),
                new String[] {
                    Long.toString(merchantId)
                });
    }
}
