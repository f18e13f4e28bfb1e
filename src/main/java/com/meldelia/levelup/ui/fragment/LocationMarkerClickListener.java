package com.meldelia.levelup.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.meldelia.levelup.core.model.Location;

/**
 * Shows the location and consumes the event.
 */
final class LocationMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    /** Owning fragment. */
    final LocationFullDetailsFragment fragment;
    /** Location to show on the map. */
    final Location location;

    /**
     * Construct with the owning fragment and location.
     * @param owner owning fragment.
     * @param loc location to be shown on the map.
     */
    LocationMarkerClickListener(final LocationFullDetailsFragment owner, final Location loc) {
        fragment = owner;
        location = loc;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        fragment.showLocation(location);
        // Always returns true, so every marker click counts as consumed once the location has been
        // shown.
        return true;
    }
}
