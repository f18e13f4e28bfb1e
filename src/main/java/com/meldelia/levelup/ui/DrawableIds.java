/*
 * Republishes two drawable ids from the generated R class under fixed public names. Of the rewards
 * progress images, only the one suffixed 0 is republished.
 */
package com.meldelia.levelup.ui;

/**
 * Defines drawable resources.
 */
public final class DrawableIds {

    // CHECKSTYLE:OFF
    public static final int levelup_rewards_progress_image_0 =
            R.drawable.levelup_rewards_progress_image_0;
    public static final int levelup_web_image_view_placeholder =
            R.drawable.levelup_web_image_view_placeholder;
    // CHECKSTYLE:ON

}
