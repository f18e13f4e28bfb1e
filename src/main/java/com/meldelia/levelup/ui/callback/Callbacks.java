package com.meldelia.levelup.ui.callback;

/**
 * Marker interface for callback types.
 */
public interface Callbacks {
}
