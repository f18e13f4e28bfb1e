package com.meldelia.levelup.ui.view;

/**
 * Another name of {@link CountdownCallback}, for the listener set on a
 * {@link CountdownProgressView}.
 */
public interface OnCountdownFinishedListener extends CountdownCallback {
}
