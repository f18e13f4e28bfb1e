/*
 * Republishes two integer resource ids that IntegerResourceIds also republishes. Both classes hold
 * the same R values, so they read the same resources.
 */
package com.meldelia.levelup.ui;

/**
 * Defines integer resources.
 */
public final class Integers {

    // CHECKSTYLE:OFF
    public static final int levelup_locations_list_merchant_id =
            R.integer.levelup_locations_list_merchant_id;
    public static final int levelup_visit_based_loyalty_campaign_id =
            R.integer.levelup_visit_based_loyalty_campaign_id;
    // CHECKSTYLE:ON

}
