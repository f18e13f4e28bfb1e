/*
 * Republishes integer resource ids from the generated R class under fixed public names. Each value
 * is an id to pass to Resources.getInteger, not the integer itself.
 */
package com.meldelia.levelup.ui;

/**
 * Defines integer resources.
 */
public final class IntegerResourceIds {

    // CHECKSTYLE:OFF
    public static final int levelup_app_id = R.integer.levelup_app_id;
    public static final int levelup_assimilation_campaign_id =
            R.integer.levelup_assimilation_campaign_id;
    /**
     * This holds the same id as the constants of this name in IntegerIds and Integers, so all
     * three read one resource.
     */
    public static final int levelup_locations_list_merchant_id =
            R.integer.levelup_locations_list_merchant_id;
    public static final int levelup_long_animation_time = R.integer.levelup_long_animation_time;
    public static final int levelup_refer_a_friend_campaign_id =
            R.integer.levelup_refer_a_friend_campaign_id;
    public static final int levelup_short_animation_time = R.integer.levelup_short_animation_time;
    public static final int levelup_tip_us_cents_maximum_value =
            R.integer.levelup_tip_us_cents_maximum_value;
    /**
     * This holds the same id as Integers.levelup_visit_based_loyalty_campaign_id.
     */
    public static final int levelup_visit_based_loyalty_campaign_id =
            R.integer.levelup_visit_based_loyalty_campaign_id;
    // CHECKSTYLE:ON

}
