package com.meldelia.levelup.ui;

/**
 * Defines dimension resources.
 */
public final class DimenIds {

    // CHECKSTYLE:OFF
    public static final int levelup_padding_start = R.dimen.levelup_padding_start;
    // CHECKSTYLE:ON

}
