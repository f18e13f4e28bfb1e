/*
 * Stand-in for Google Play services' LatLng (com.google.android.gms.maps.model), which no registry
 * here serves: an immutable latitude/longitude pair in degrees.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the map, as latitude and longitude in degrees.
 */
public final class LatLng {

    /**
     * Latitude in degrees.
     */
    public final double latitude;

    /**
     * Longitude in degrees.
     */
    public final double longitude;

    /**
     * @param lat the latitude in degrees.
     * @param lng the longitude in degrees.
     */
    public LatLng(final double lat, final double lng) {
        // Kept as given, whereas the library clamps latitude and wraps longitude.
        latitude = lat;
        longitude = lng;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        final LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
