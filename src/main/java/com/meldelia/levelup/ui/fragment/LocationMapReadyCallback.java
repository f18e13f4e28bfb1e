package com.meldelia.levelup.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.meldelia.levelup.core.model.Location;

/**
 * Callback used to show the location on the map.
 */
final class LocationMapReadyCallback implements GoogleMap.OnMapLoadedCallback {

    /** Owning fragment. */
    final LocationFullDetailsFragment fragment;
    /** Location to use in callback. */
    final Location location;

    /**
     * Construct with the owning fragment and location.
     * @param owner owning fragment.
     * @param loc location to be shown on the map.
     */
    LocationMapReadyCallback(final LocationFullDetailsFragment owner, final Location loc) {
        fragment = owner;
        location = loc;
    }

    @Override
    public void onMapLoaded() {
        // Shows the location given at construction, not one read from the fragment when the
        // callback runs.
        fragment.showLocation(location);
    }
}
