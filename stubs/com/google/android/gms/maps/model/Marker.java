/*
 * Stand-in for Google Play services' Marker (com.google.android.gms.maps.model), which no registry
 * here serves: a marker that a GoogleMap holds until it is removed. Equality is identity.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * A marker on a {@link GoogleMap}.
 */
public final class Marker {

    /**
     * The markers of the map holding this marker.
     */
    private final List<Marker> mMapMarkers;

    /**
     * Where the marker stands.
     */
    private final LatLng mPosition;

    /**
     * The title of the info window.
     */
    private final String mTitle;

    /**
     * The text under the title.
     */
    private String mSnippet;

    /**
     * Makes a marker; only {@link GoogleMap#addMarker(MarkerOptions)} calls this.
     *
     * @param mapMarkers the markers of the map holding the marker.
     * @param options the values of the marker.
     */
    public Marker(final List<Marker> mapMarkers, final MarkerOptions options) {
        mMapMarkers = mapMarkers;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
    }

    /**
     * Removes this marker from its map.
     */
    public void remove() {
        mMapMarkers.remove(this);
    }

    /**
     * @param snippet the new text under the title.
     */
    public void setSnippet(final String snippet) {
        mSnippet = snippet;
    }

    /**
     * @return where the marker stands.
     */
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * @return the title of the info window.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return the text under the title.
     */
    public String getSnippet() {
        return mSnippet;
    }
}
