package com.meldelia.levelup.ui.fragment;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the map to the first reported location and passes each changed location to the fragment.
 */
final class MapLocationListener implements GoogleMap.OnMyLocationChangeListener {

    /** Owning fragment. */
    final LevelUpLocationsMapFragment fragment;
    /** Whether we've moved the camera to the current location yet. */
    private boolean movedToLocation;

    /** Map whose camera is moved. */
    final GoogleMap map;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param map map whose camera is moved on location update.
     */
    MapLocationListener(final LevelUpLocationsMapFragment owner, final GoogleMap map) {
        fragment = owner;
        this.map = map;
        movedToLocation = false;
    }

    @Override
    public void onMyLocationChange(final Location location) {
        // The camera moves only on the first reported location; later updates never move it.
        if (!movedToLocation) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 14.0F));
            movedToLocation = true;
        }
        // The fragment's coordinates stay null until the first fix, so the first location always
        // triggers a refresh.
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        // Only store and refresh when the reported location differs from the stored one.
        if ((null == fragment.latitude || fragment.latitude.doubleValue() != latitude)
                || (null == fragment.longitude || fragment.longitude.doubleValue() != longitude)) {
            // Both coordinates are stored before loadLocations is called. The comparison above
            // is exact, so any change in either coordinate causes a refresh.
            fragment.latitude = latitude;
            fragment.longitude = longitude;
            fragment.loadLocations();
        }
    }
}
