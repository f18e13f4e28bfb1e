package com.meldelia.levelup.ui;

/**
 * Defines boolean resources.
 */
public final class BoolResourceIds {

    // CHECKSTYLE:OFF
    public static final int levelup_is_multi_merchant_whitelabel =
            R.bool.levelup_is_multi_merchant_whitelabel;
    // CHECKSTYLE:ON

}
