package com.meldelia.levelup.ui.util;

import android.net.Uri;

import com.meldelia.levelup.core.util.CoreUtils;

import java.util.Locale;

/**
 * Methods for generating map URIs
 */
public final class MapUris {

    /**
     * The 0,0 Geo URI, used as the base when the location is given in the "q" query parameter.
     */
    private static final Uri ZERO_GEO_URI = CoreUtils.nonNull(new Uri.Builder().scheme("geo")
                .appendPath("0,0").build());

    /**
     * @param latitude The destination latitude
     * @param longitude The destination longitude
     * @return a URI for directions to the given point
     */
    public static Uri getDirectionsUri(final double latitude, final double longitude) {

        // Locale.US keeps a decimal point, so %f gives for example "42.360000,-71.058000" in every
        // locale.
        return CoreUtils.nonNull(Uri.parse(String.format(Locale.US,
                    "http://maps.google.com/maps?daddr=%f,%f", latitude, longitude)));
    }

    /**
     * Generates a Map URI which centers the map on the latitide and longitude given.
     *
     * @param latitude The latitude to use
     * @param longitude The longitude to use
     * @param markerLabel The label to use for the map marker, or null to display no label
     * @return a Map URI
     */
    public static Uri getLabeledGeoUri(final double latitude, final double longitude,
                final String markerLabel) {

        // A null label becomes empty, so q is just "@lat,lon".
        final String label = markerLabel == null ? "" : markerLabel;

        final String qParam = String.format(Locale.US, "%s@%f,%f",
                    label, latitude, longitude);

        // appendQueryParameter encodes the label, so spaces and '@' in it cannot break the URI.
        return CoreUtils.nonNull(MapUris.ZERO_GEO_URI.buildUpon().appendQueryParameter("q", qParam)
                    .build());
    }
}
