package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.BoolResourceIds;

/**
 * Helper class for getting merchant & location titles
 */
public final class LocationTitles {

    /**
     * Determines the title to use for the supplied {@link Location}.
     *
     * @param location The {@link Location} whose name to use
     * @param context The {@link Context} used to access the resources to determine if this
     *                is a multimerchant whitelabel
     *
     * @return The name for the {@link Location}, which may include the merchant name
     */
    public static String getDisplayName(final Location location,
                final Context context) {

        String title = "";
        // The merchant prefix appears only in multi-merchant builds with a non-empty merchant
        // name.
        if (context.getResources().getBoolean(BoolResourceIds.levelup_is_multi_merchant_whitelabel)
                    && !TextUtils.isEmpty(location.getMerchantName())) {
            title += location.getMerchantName() + " - ";
        }

        // Use the location name, or the street address if there is no name.
        if (!TextUtils.isEmpty(location.getName())) {
            title += location.getName();
        } else if (!TextUtils.isEmpty(location.getStreetAddress())) {
            title += location.getStreetAddress();
        }
        // The result is empty when the name, the address and the merchant prefix are all missing.
        return title;
    }
}
