/*
 * Republishes two animation resource ids from the generated R class under fixed public names.
 */
package com.meldelia.levelup.ui;

/**
 * Defines animation resources.
 */
public final class AnimationResourceIds {

    // CHECKSTYLE:OFF
    public static final int hold = R.anim.hold;
    public static final int levelup_window_slide_down = R.anim.levelup_window_slide_down;
    // CHECKSTYLE:ON

}
