package com.meldelia.levelup.ui;

/**
 * Defines ids.
 */
public final class Id {

    // CHECKSTYLE:OFF
    public static final int levelup_all_locations_list_activity = 2131689472;
    // CHECKSTYLE:ON

}
