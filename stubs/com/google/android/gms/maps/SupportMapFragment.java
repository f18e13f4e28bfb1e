/*
 * Stand-in for Google Play services' SupportMapFragment (com.google.android.gms.maps), which no
 * registry here serves: a support-library fragment whose view is a MapView, with the lifecycle
 * passed on to it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment showing a {@link GoogleMap}.
 */
public class SupportMapFragment extends Fragment {

    /**
     * The view, or null while there is none.
     */
    private MapView mMapView;

    /**
     * @return a new map fragment.
     */
    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /**
     * @return the map, or null while the fragment has no view.
     */
    public final GoogleMap getMap() {
        return null != mMapView ? mMapView.getMap() : null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        mMapView.onCreate(savedInstanceState);
        return mMapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroyView();
    }
}
