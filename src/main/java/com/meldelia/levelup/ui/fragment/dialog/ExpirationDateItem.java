package com.meldelia.levelup.ui.fragment.dialog;

import android.content.Context;

import com.meldelia.levelup.ui.StringResourceIds;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * A month (and year) of a card's expiration date, as offered in the expiration date dialogs.
 */
final class ExpirationDateItem {

    /**
     * The year.
     */
    final int year;

    /**
     * The month, 0-based.
     */
    final int month;

    /**
     * The label shown, e.g. "01 - Jan 2025", or "01 - Jan" without the year.
     */
    final String label;

    /**
     * @param year the year.
     * @param month the month, 0-based.
     * @param context the context whose locale and label formats name the month.
     * @param withYear whether the label shows the year.
     */
    ExpirationDateItem(final int year, final int month, final Context context,
            final boolean withYear) {
        this.year = year;
        this.month = month;
        final Locale locale = context.getResources().getConfiguration().locale;
        // month must be 0-11 to name a real month. Example: month 0 gives the locale's short name
        // for January.
        final String monthName = new DateFormatSymbols(locale).getShortMonths()[month];
        // Labels number months from 1, so month 0 of 2025 shows as "01 - Jan 2025" in the field's
        // example.
        label = withYear ? context.getString(
                StringResourceIds.levelup_cc_add_expiration_date_label_with_year_format,
                month + 1, monthName, year) : context.getString(
                StringResourceIds.levelup_cc_add_expiration_date_label_format, month + 1,
                monthName);
    }

    @Override
    public String toString() {
        return label;
    }
}
