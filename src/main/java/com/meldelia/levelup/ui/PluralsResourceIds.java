/*
 * Republishes two plurals ids. Resources.getQuantityString picks the form by the quantity passed,
 * so in English 1 and 2 give different strings.
 */
package com.meldelia.levelup.ui;

/**
 * Defines plurals resources.
 */
public final class PluralsResourceIds {

    // CHECKSTYLE:OFF
    public static final int levelup_loyalty_progress_bar_view_savings_and_visits_format =
            R.plurals.levelup_loyalty_progress_bar_view_savings_and_visits_format;
    public static final int levelup_mile = R.plurals.levelup_mile;
    // CHECKSTYLE:ON

}
