/*
 * Stand-in for Google Play services' MarkerOptions (com.google.android.gms.maps.model), which no
 * registry here serves: the values a marker is added to a map with.
 */
package com.google.android.gms.maps.model;

/**
 * Builder of the values of a new marker.
 */
public final class MarkerOptions {

    /**
     * Where the marker stands.
     */
    private LatLng mPosition;

    /**
     * The title of the marker's info window.
     */
    private String mTitle;

    /**
     * The text under the title in the marker's info window.
     */
    private String mSnippet;

    /**
     * The marker image.
     */
    private BitmapDescriptor mIcon;

    /**
     * @param position where the marker stands.
     * @return this object.
     */
    public MarkerOptions position(final LatLng position) {
        mPosition = position;
        return this;
    }

    /**
     * @param title the title of the info window.
     * @return this object.
     */
    public MarkerOptions title(final String title) {
        mTitle = title;
        return this;
    }

    /**
     * @param snippet the text under the title.
     * @return this object.
     */
    public MarkerOptions snippet(final String snippet) {
        mSnippet = snippet;
        return this;
    }

    /**
     * @param icon the marker image.
     * @return this object.
     */
    public MarkerOptions icon(final BitmapDescriptor icon) {
        mIcon = icon;
        return this;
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

    /**
     * @return the marker image.
     */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
