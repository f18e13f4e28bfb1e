/*
 * Stand-in for Google Play services' BitmapDescriptorFactory (com.google.android.gms.maps.model),
 * which no registry here serves: makes marker images.
 */
package com.google.android.gms.maps.model;

/**
 * Makes {@link BitmapDescriptor}s.
 */
public final class BitmapDescriptorFactory {

    /**
     * The hue of the default (red) marker.
     */
    public static final float HUE_RED = 0.0F;

    /**
     * Not instantiable.
     */
    private BitmapDescriptorFactory() {
    }

    /**
     * @return the image of the default marker.
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(HUE_RED);
    }
}
