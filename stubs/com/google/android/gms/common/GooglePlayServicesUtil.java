/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common), which
 * no registry here serves: gives the licence text that the attributions page shows.
 */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Facts about the Play services library.
 */
public final class GooglePlayServicesUtil {

    /**
     * The licence notice of the stand-in maps.
     */
    private static final String LICENSE_INFO = "Google Play services stand-in\n\n" //$NON-NLS-1$
            + "The maps here are an in-memory stand-in, with no third-party code."; //$NON-NLS-1$

    /**
     * Not instantiable.
     */
    private GooglePlayServicesUtil() {
    }

    /**
     * @param context the context.
     * @return the open-source licence notices of the library, or null if there are none.
     */
    public static String getOpenSourceSoftwareLicenseInfo(final Context context) {
        // Never null here, unlike the library without Play services.
        return LICENSE_INFO;
    }
}
