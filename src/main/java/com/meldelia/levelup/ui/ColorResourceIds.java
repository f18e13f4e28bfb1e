/*
 * Republishes two color resource ids from the generated R class. A color id may name either a
 * single color or a color state list.
 */
package com.meldelia.levelup.ui;

/**
 * Defines color resources.
 */
public final class ColorResourceIds {

    // CHECKSTYLE:OFF
    public static final int levelup_keypad_tip_selector_text_neutral =
            R.color.levelup_keypad_tip_selector_text_neutral;
    public static final int levelup_keypad_tip_selector_text_positive =
            R.color.levelup_keypad_tip_selector_text_positive;
    // CHECKSTYLE:ON

}
