/*
 * Holds five int constants, consecutive from 2131034112, for callers to read directly.
 */
package com.meldelia.levelup.ui;

/**
 * Defines raw.
 */
public final class Raw {

    // CHECKSTYLE:OFF
    public static final int additional_attributions = 2131034112;
    public static final int attributions = 2131034113;
    public static final int attributions_google_play_services = 2131034114;
    /**
     * The sequence continues at 2131034116 in the second suppressed block below.
     */
    public static final int beep = 2131034115;
    // CHECKSTYLE:ON

    // CHECKSTYLE:OFF
    public static final int levelup_cache_preseed = 2131034116;
    // CHECKSTYLE:ON

}
