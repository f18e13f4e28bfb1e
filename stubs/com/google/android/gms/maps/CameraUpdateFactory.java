/*
 * Stand-in for Google Play services' CameraUpdateFactory (com.google.android.gms.maps), which no
 * registry here serves: makes the camera moves that GoogleMap.moveCamera applies.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Makes {@link CameraUpdate}s.
 */
public final class CameraUpdateFactory {

    /**
     * Not instantiable.
     */
    private CameraUpdateFactory() {
    }

    /**
     * @param latLng the new centre.
     * @return a move that centres the camera on the point and keeps the zoom level.
     */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

    /**
     * @param latLng the new centre.
     * @param zoom the new zoom level.
     * @return a move that centres the camera on the point at the zoom level.
     */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /**
     * @param zoom the new zoom level.
     * @return a move that keeps the centre and sets the zoom level.
     */
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
