/*
 * Stand-in for Google Play services' MapsInitializer (com.google.android.gms.maps), which no
 * registry here serves: the stand-in maps need no set-up.
 */
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Sets up the maps API before factories such as {@link CameraUpdateFactory} are used.
 */
public final class MapsInitializer {

    /**
     * Not instantiable.
     */
    private MapsInitializer() {
    }

    /**
     * @param context the context.
     * @return 0 (ConnectionResult.SUCCESS): the stand-in maps are always there.
     */
    public static int initialize(final Context context) {
        return 0;
    }
}
