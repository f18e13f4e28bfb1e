/*
 * Holds three int constants, consecutive from 2131558400, that callers read directly; the class
 * has no behaviour.
 */
package com.meldelia.levelup.ui;

/**
 * Defines plurals.
 */
public final class Plurals {

    // CHECKSTYLE:OFF
    public static final int levelup_loyalty_progress_bar_view_savings_and_visits_format = 2131558400;
    public static final int levelup_mile = 2131558401;
    public static final int levelup_place = 2131558402;
    // CHECKSTYLE:ON

}
