package com.meldelia.levelup.ui.util;

import android.content.Context;

import com.meldelia.levelup.core.model.MonetaryValue;

/**
 * Helper to format {@link MonetaryValue}s.
 */
public final class MonetaryFormatter {

    /**
     * Format a {@link MonetaryValue} with the correct currency symbol and decimals.
     *
     * @param context Context used for getting resources.
     * @param formatStringId A string resource id with one {@link String#format(String, java.lang.Object...)} substitution.
     * @param monetaryValues The {@link MonetaryValue} to be formatted.
     * @return A formatted {@link MonetaryValue}, or null if the value is null.
     */
    public static String formatMonetaryValue(final Context context,
            final int formatStringId,
            final MonetaryValue... monetaryValues) {
        // One slot, because the format resource takes exactly one substitution.
        String[] formatted = new String[1];

        // Runs once; values after the first are ignored.
        for (int i = 0; i <= 0; i++) {
            // An empty array throws ArrayIndexOutOfBoundsException here, so callers pass at least
            // one value.
            if (null == monetaryValues[0]) {
                return null;
            }

            formatted[i] = monetaryValues[i].getFormattedAmountWithCurrencySymbol(context);
        }

        // The String[] is spread as the varargs, filling the single placeholder.
        return String.format(context.getString(formatStringId), formatted);
    }
}
