/*
 * Republishes theme attribute ids from the generated R class under fixed public names.
 */
package com.meldelia.levelup.ui;

/**
 * Defines theme attributes.
 */
public final class ActionBarStyleAttrs {

    // CHECKSTYLE:OFF
    public static final int actionBarTabTextStyle = R.attr.actionBarTabTextStyle;
    /**
     * Attribute ids name a theme slot, whose value comes from resolving it against the current
     * theme.
     */
    public static final int levelup_countdown_progress_view_style =
            R.attr.levelup_countdown_progress_view_style;
    public static final int levelup_navigationDrawerShadow = R.attr.levelup_navigationDrawerShadow;
    // CHECKSTYLE:ON

}
