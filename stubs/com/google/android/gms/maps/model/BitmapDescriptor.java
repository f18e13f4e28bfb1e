/*
 * Stand-in for Google Play services' BitmapDescriptor (com.google.android.gms.maps.model), which no
 * registry here serves: names the image a marker is drawn with.
 */
package com.google.android.gms.maps.model;

/**
 * The image of a marker; this stand-in keeps only the marker hue.
 */
public final class BitmapDescriptor {

    /**
     * The hue of the default marker, in degrees.
     */
    private final float mHue;

    /**
     * @param hue the hue of the default marker, in degrees.
     */
    BitmapDescriptor(final float hue) {
        mHue = hue;
    }

    /**
     * @return the hue of the default marker, in degrees.
     */
    public float getHue() {
        return mHue;
    }
}
