/*
 * Shows the details of the one location whose ID is stored in the fragment arguments, with an
 * inline non-interactive map marking it. A loader is started in onCreate, and showLocation places
 * the marker. If the map is not ready yet, the coordinates are parked in pendingLatLng and
 * replayed in the next onResume.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;

public abstract class AbstractLocationDetailsFragment extends AbstractContentFragment {

    static final int loaderId = IdGenerator.generateViewId();

    static final String locationIdKey =
            FragmentArgKeys.argumentKey(AbstractLocationDetailsFragment.class, "locationId"); //$NON-NLS-1$

    /**
     * A LatLng (to show on the map) that must be shown when the activity is ready (but wasn't when
     * it was queued).
     */
    private LatLng pendingLatLng;

    /**
     * Put location ID in bundle.
     *
     * @param fragmentArgs Bundle.
     * @param locationId Location ID.
     */
    public final void putLocationId(final Bundle fragmentArgs, final long locationId) {
        // The bundle is set as the arguments before the ID is put into it. The ID is then written
        // into that same bundle, which onAttach reads from getArguments().
        super.setArguments(fragmentArgs);
        fragmentArgs.putLong(locationIdKey, locationId);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A fragment attached without the ID fails right away, so callers must run putLocationId
        // before the fragment is attached.
        if (null == getArguments() || !getArguments().containsKey(locationIdKey)) {
            throw new IllegalArgumentException("location_id is required"); //$NON-NLS-1$
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader uses the class-wide loaderId, so every instance shares one ID in its own
        // LoaderManager.
        getLoaderManager().initLoader(loaderId, null,
                new LocationDetailsLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pending point is cleared after it is replayed. If the map is still unavailable,
        // showLocation stores it again for a later resume.
        if (null != pendingLatLng) {
            showLocation(pendingLatLng.latitude, pendingLatLng.longitude);
            pendingLatLng = null;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_location_details, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setContentShown(false);

        // The map fragment is added only on a first creation. On a restore the child fragment
        // manager brings the tagged map fragment back, and adding it again would create a
        // duplicate.
        if (null == savedInstanceState && ApiLevel.isMapSupported(CoreUtils.checkNotNull(getActivity()))) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_location_map, SupportMapFragment.newInstance(),
                            SupportMapFragment.class.getName()).commit();
            // Running the transaction now lets showLocation find the map fragment by its tag
            // straight away.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Show a location on an inlined map.
     *
     * @param latitude Latitude.
     * @param longitude Longitude.
     */
    final void showLocation(final double latitude, final double longitude) {
        final SupportMapFragment fragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentByTag(
                        SupportMapFragment.class.getName());

        // With no map fragment, as when maps are unsupported, the call does nothing and nothing is
        // queued.
        if (null != fragment) {
            final LatLng latLng = new LatLng(latitude, longitude);
            final GoogleMap googleMap = fragment.getMap();

            if (null != googleMap) {
                // The map is only a still preview: gestures and zoom buttons are off, and the
                // camera centres on the point at zoom level 15.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                final MarkerOptions options = new MarkerOptions();
                options.position(latLng);

                googleMap.addMarker(options);
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(15.0F));
            } else {
                pendingLatLng = latLng;
            }
        }
    }

}
