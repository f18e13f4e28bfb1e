/*
 * Stand-in for Google Play services' CameraUpdate (com.google.android.gms.maps), which no registry
 * here serves: a move of the map's camera, made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A move of the camera: a new centre, a new zoom level, or both.
 */
public final class CameraUpdate {

    /**
     * The new centre, or null to keep the centre.
     */
    final LatLng mTarget;

    /**
     * The new zoom level, or NaN to keep the zoom level.
     */
    final float mZoom;

    /**
     * @param target the new centre, or null to keep the centre.
     * @param zoom the new zoom level, or NaN to keep the zoom level.
     */
    CameraUpdate(final LatLng target, final float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
