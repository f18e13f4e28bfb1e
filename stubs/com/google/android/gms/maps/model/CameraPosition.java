/*
 * Stand-in for Google Play services' CameraPosition (com.google.android.gms.maps.model), which no
 * registry here serves: where the map's camera points and how far it is zoomed.
 */
package com.google.android.gms.maps.model;

/**
 * The camera of a map.
 */
public final class CameraPosition {

    /**
     * The point at the centre of the map.
     */
    public final LatLng target;

    /**
     * The zoom level.
     */
    public final float zoom;

    /**
     * @param target the point at the centre of the map.
     * @param zoom the zoom level.
     */
    public CameraPosition(final LatLng target, final float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
