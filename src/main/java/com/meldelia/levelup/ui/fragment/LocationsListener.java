package com.meldelia.levelup.ui.fragment;

/**
 * Callbacks for the locations fragments.
 */
public interface LocationsListener extends LocationsCallbacks {
    // intentionally left empty
}
