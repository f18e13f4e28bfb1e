/*
 * Stand-in for Google Play services' MapView (com.google.android.gms.maps), which no registry here
 * serves: an empty view holding one in-memory GoogleMap, made by onCreate and "drawn" by onResume.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view showing a {@link GoogleMap}. The owner passes its lifecycle calls on to it.
 */
public class MapView extends FrameLayout {

    /**
     * The map, or null before {@link #onCreate(Bundle)}.
     */
    private GoogleMap mMap;

    /**
     * @param context the context.
     */
    public MapView(final Context context) {
        super(context);
    }

    /**
     * @param context the context.
     * @param attrs the layout attributes.
     */
    public MapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context the context.
     * @param attrs the layout attributes.
     * @param defStyle the default style.
     */
    public MapView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return the map, or null before {@link #onCreate(Bundle)}.
     */
    public final GoogleMap getMap() {
        return mMap;
    }

    /**
     * Makes the map.
     *
     * @param savedInstanceState the saved state, or null.
     */
    public final void onCreate(final Bundle savedInstanceState) {
        if (null == mMap) {
            mMap = new GoogleMap();
        }
    }

    /**
     * Draws the map: its map-loaded callback is called.
     */
    public final void onResume() {
        if (null != mMap) {
            // The map-loaded callback runs at once, inside the first onResume. Play services calls
            // it later, after the map has rendered.
            mMap.onLoaded();
        }
    }

    /**
     * Nothing to do: nothing is drawn.
     */
    public final void onPause() {
    }

    /**
     * Nothing to do: the map holds no resources.
     */
    public final void onDestroy() {
    }

    /**
     * Nothing to do: the map holds no caches.
     */
    public final void onLowMemory() {
    }

    /**
     * Nothing to save: the app restores its own markers and camera.
     *
     * @param outState the state to save into.
     */
    public final void onSaveInstanceState(final Bundle outState) {
    }
}
