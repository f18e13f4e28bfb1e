package com.meldelia.levelup.ui.util;

/**
 * A listener which can trigger actions once the end of a list of items has been reached.
 */
public interface EndOfListListener {

    /**
     * Performs an action when the end of a list has been reached.
     */
    void onAction();
}
