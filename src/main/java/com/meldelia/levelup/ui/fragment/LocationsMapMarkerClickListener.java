package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.model.ProximateLocation;

/**
 * Listen for marker clicks on the map, and forward them to the fragment.
 */
/* package */final class LocationsMapMarkerClickListener
        implements com.google.android.gms.maps.h {
    /**
     * The {@link AbstractLocationsMapFragment} we callback on.
     */
    final AbstractLocationsMapFragment mFragment;

    /**
     * Create a new {@link LocationsMapMarkerClickListener} for the given map fragment.
     *
     * @param fragment the map fragment.
     */
    /* package */LocationsMapMarkerClickListener(final AbstractLocationsMapFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void a(final com.google.android.gms.maps.model.i marker) {
        // A marker with no entry in mMarkerLocations yields null and the click is dropped.
        final ProximateLocation location = mFragment.mMarkerLocations.get(marker);
        if (null != location) {
            // Only handle the click if we can map the marker to a proximate location.
            mFragment.onMarkerSelected(location);
        }
    }
}
