package com.meldelia.levelup.res;

import com.meldelia.levelup.ui.R;

/**
 * Defines raw resources.
 */
public final class Raw {

    // CHECKSTYLE:OFF
    public static final int beep = R.raw.beep;
    // CHECKSTYLE:ON

}
