package com.meldelia.levelup.ui.view;

/**
 * Notified when the countdown of a {@link CountdownProgressView} is finished.
 */
public interface CountdownCallback {
    /**
     * Called when the countdown is finished.
     *
     * @param view the view whose countdown finished.
     */
    void onCountdownFinished(CountdownProgressView view);
}
