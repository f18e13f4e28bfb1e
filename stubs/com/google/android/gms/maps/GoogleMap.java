/*
 * Stand-in for Google Play services' GoogleMap (com.google.android.gms.maps), which no registry
 * here serves. A map is a renderer; this one draws nothing, but keeps the markers and camera that
 * the app sets and calls the app's listeners: map loaded (when its view resumes), marker and
 * info-window clicks and my-location changes (when a test performs them with the perform*
 * methods).
 */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map with markers and a camera.
 */
public final class GoogleMap {

    /**
     * Called when a marker is clicked.
     */
    public interface OnMarkerClickListener {
        /**
         * @param marker the clicked marker.
         * @return true if the click was consumed; otherwise the marker's info window opens.
         */
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Called when the info window of a marker is clicked.
     */
    public interface OnInfoWindowClickListener {
        /**
         * @param marker the marker whose info window was clicked.
         */
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Called once, when the map has been drawn.
     */
    public interface OnMapLoadedCallback {
        /**
         * The map has been drawn.
         */
        void onMapLoaded();
    }

    /**
     * Called when the user's location changes while the my-location layer is on.
     */
    public interface OnMyLocationChangeListener {
        /**
         * @param location the user's new location.
         */
        void onMyLocationChange(Location location);
    }

    /**
     * The markers on the map, in the order they were added.
     */
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    /**
     * The controls and gestures of the map.
     */
    private final UiSettings mUiSettings = new UiSettings();

    /**
     * The camera.
     */
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2.0F);

    /**
     * Whether the my-location layer is on.
     */
    private boolean mMyLocationEnabled;

    /**
     * Whether the map has been drawn.
     */
    private boolean mLoaded;

    /**
     * Listener for marker clicks, or null.
     */
    private OnMarkerClickListener mOnMarkerClickListener;

    /**
     * Listener for info-window clicks, or null.
     */
    private OnInfoWindowClickListener mOnInfoWindowClickListener;

    /**
     * Callback for the map having been drawn, or null.
     */
    private OnMapLoadedCallback mOnMapLoadedCallback;

    /**
     * Listener for my-location changes, or null.
     */
    private OnMyLocationChangeListener mOnMyLocationChangeListener;

    /**
     * @param options the values of the marker.
     * @return the marker added to the map.
     */
    public Marker addMarker(final MarkerOptions options) {
        final Marker marker = new Marker(mMarkers, options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * @return the markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        // Play services' GoogleMap has no getMarkers; this read-only snapshot exists only in this
        // stub.
        return Collections.unmodifiableList(new ArrayList<Marker>(mMarkers));
    }

    /**
     * @return the controls and gestures of the map.
     */
    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * @param update the camera move to make at once.
     */
    public void moveCamera(final CameraUpdate update) {
        final LatLng target = null != update.mTarget ? update.mTarget : mCameraPosition.target;
        final float zoom = Float.isNaN(update.mZoom) ? mCameraPosition.zoom : update.mZoom;
        mCameraPosition = new CameraPosition(target, zoom);
    }

    /**
     * @return the camera.
     */
    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * @param enabled whether the my-location layer is on.
     */
    public void setMyLocationEnabled(final boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    /**
     * @return whether the my-location layer is on.
     */
    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /**
     * @param listener listener for marker clicks, or null.
     */
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /**
     * @param listener listener for info-window clicks, or null.
     */
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * @param callback called once, when the map has been drawn (at once if it already has).
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mLoaded) {
            fireMapLoaded();
        }
    }

    /**
     * @param listener listener for my-location changes, or null.
     */
    public void setOnMyLocationChangeListener(final OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    /**
     * Stand-in only: a click on a marker, passed to the marker click listener.
     *
     * @param marker a marker on this map.
     * @return true if the listener consumed the click.
     */
    public boolean performMarkerClick(final Marker marker) {
        // Only the listener runs here. When it returns false, Play services also moves the camera
        // to the marker and opens its info window, but this stub does neither.
        return null != mOnMarkerClickListener && mOnMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * Stand-in only: a click on the info window of a marker.
     *
     * @param marker a marker on this map.
     */
    public void performInfoWindowClick(final Marker marker) {
        if (null != mOnInfoWindowClickListener) {
            mOnInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * Stand-in only: a new fix of the user's location, passed on while the my-location layer is on.
     *
     * @param location the user's new location.
     */
    public void performMyLocationChange(final Location location) {
        if (mMyLocationEnabled && null != mOnMyLocationChangeListener) {
            mOnMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    /**
     * Marks the map as drawn; called when its view resumes.
     */
    void onLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            fireMapLoaded();
        }
    }

    /**
     * Calls the map-loaded callback once.
     */
    private void fireMapLoaded() {
        final OnMapLoadedCallback callback = mOnMapLoadedCallback;
        mOnMapLoadedCallback = null;
        if (null != callback) {
            callback.onMapLoaded();
        }
    }
}
