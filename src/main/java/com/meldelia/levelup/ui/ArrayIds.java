/*
 * Republishes array resource ids from the generated R class under fixed public names. Each
 * constant holds the same id as its R field, so reading either one reads the same resource.
 */
package com.meldelia.levelup.ui;

/**
 * Defines array resources.
 */
public final class ArrayIds {

    // CHECKSTYLE:OFF
    public static final int levelup_gender_labels = R.array.levelup_gender_labels;
    /**
     * Names and values are separate array resources, so code that pairs them by index needs both
     * arrays to have the same length.
     */
    public static final int levelup_lock_key_names = R.array.levelup_lock_key_names;
    public static final int levelup_lock_key_values = R.array.levelup_lock_key_values;
    public static final int levelup_visit_based_loyalty_progress_level_drawables =
            R.array.levelup_visit_based_loyalty_progress_level_drawables;
    public static final int navigation_not_payment_eligible_activity_names =
            R.array.navigation_not_payment_eligible_activity_names;
    /**
     * Icons, labels and names for the payment-eligible list are three separate arrays, so pairing
     * them by index needs equal lengths.
     */
    public static final int navigation_payment_eligible_activity_icons =
            R.array.navigation_payment_eligible_activity_icons;
    public static final int navigation_payment_eligible_activity_labels =
            R.array.navigation_payment_eligible_activity_labels;
    public static final int navigation_payment_eligible_activity_names =
            R.array.navigation_payment_eligible_activity_names;
    /**
     * RewardsProgressInfo.getStatusIndex returns 0 to LEVEL_COUNT, so an array indexed by it needs
     * LEVEL_COUNT + 1, that is four, entries.
     */
    public static final int rewards_current_status_titles = R.array.rewards_current_status_titles;
    public static final int rewards_fragment_classes = R.array.rewards_fragment_classes;
    public static final int rewards_progress_gauge_gradient_bottom_colors =
            R.array.rewards_progress_gauge_gradient_bottom_colors;
    public static final int rewards_progress_gauge_gradient_top_colors =
            R.array.rewards_progress_gauge_gradient_top_colors;
    public static final int rewards_status_names = R.array.rewards_status_names;
    public static final int rewards_tab_titles = R.array.rewards_tab_titles;
    // CHECKSTYLE:ON

}
