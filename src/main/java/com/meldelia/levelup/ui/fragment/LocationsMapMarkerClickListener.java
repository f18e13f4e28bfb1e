package com.meldelia.levelup.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.meldelia.levelup.ui.model.ProximateLocation;

/**
 * Listen for marker clicks on the map, and forward them to the fragment.
 */
/* package */final class LocationsMapMarkerClickListener
        implements GoogleMap.OnInfoWindowClickListener {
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
    public void onInfoWindowClick(final Marker marker) {
        // A marker with no entry in markerLocations yields null and the click is dropped.
        final ProximateLocation location = mFragment.markerLocations.get(marker);
        if (null != location) {
            // Only handle the click if we can map the marker to a proximate location.
            mFragment.onMarkerSelected(location);
        }
    }
}
