package com.meldelia.levelup.push;

import com.meldelia.levelup.ui.R;

/**
 * Defines the drawables of the push messages.
 */
public final class PushDrawableIds {

    // CHECKSTYLE:OFF
    public static final int levelup_ic_stat_notify = R.drawable.levelup_ic_stat_notify;
    // CHECKSTYLE:ON

}
