package com.meldelia.levelup.ui;

/**
 * Defines dimension resources.
 */
public final class DimenResourceIds {

    // CHECKSTYLE:OFF
    public static final int levelup_spinner_item_min_height =
            R.dimen.levelup_spinner_item_min_height;
    // CHECKSTYLE:ON

}
