package com.meldelia.levelup.ui;

/**
 * Defines animation resources.
 */
public final class Anim {

    // CHECKSTYLE:OFF
    public static final int levelup_locations_map_overlay_reveal =
            R.anim.levelup_locations_map_overlay_reveal;
    // CHECKSTYLE:ON

}
