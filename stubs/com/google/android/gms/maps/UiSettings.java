/*
 * Stand-in for Google Play services' UiSettings (com.google.android.gms.maps), which no registry
 * here serves: keeps which of the map's controls and gestures are on.
 */
package com.google.android.gms.maps;

/**
 * The controls and gestures of a {@link GoogleMap}.
 */
public final class UiSettings {

    /**
     * Whether the zoom buttons are shown.
     */
    private boolean mZoomControlsEnabled = true;

    /**
     * Whether the scroll, zoom, tilt and rotate gestures work.
     */
    private boolean mGesturesEnabled = true;

    /**
     * @param enabled whether the zoom buttons are shown.
     */
    public void setZoomControlsEnabled(final boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    /**
     * @param enabled whether the scroll, zoom, tilt and rotate gestures work.
     */
    public void setAllGesturesEnabled(final boolean enabled) {
        mGesturesEnabled = enabled;
    }

    /**
     * @return whether the zoom buttons are shown.
     */
    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    /**
     * @return whether the scroll gesture works (set with the others by
     *         {@link #setAllGesturesEnabled(boolean)}).
     */
    public boolean isScrollGesturesEnabled() {
        // One flag covers all gestures here, whereas the library keeps one flag per gesture.
        return mGesturesEnabled;
    }
}
