/*
 * Republishes three integer resource ids from the generated R class.
 * levelup_locations_list_merchant_id holds the same id as the fields of that name in
 * IntegerResourceIds and Integers.
 */
package com.meldelia.levelup.ui;

/**
 * Defines integer resources.
 */
public final class IntegerIds {

    // CHECKSTYLE:OFF
    public static final int levelup_locations_list_merchant_id =
            R.integer.levelup_locations_list_merchant_id;
    public static final int levelup_lock_pin_length = R.integer.levelup_lock_pin_length;
    public static final int levelup_qr_code_embedded_color_default =
            R.integer.levelup_qr_code_embedded_color_default;
    // CHECKSTYLE:ON

}
