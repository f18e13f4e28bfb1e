package com.meldelia.levelup.ui.fragment;

/**
 * Deprecated locations callbacks.
 */
@Deprecated
public interface LegacyLocationListener extends LocationsCallbacks {
    // intentionally empty
}
