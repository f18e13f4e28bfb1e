package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base fragment that shows locations as markers on a map.
 */
public abstract class AbstractLocationsMapFragment extends AbstractContentFragment implements
        IndexSelectionListener {

    /**
     * The loader ID.
     */
    static final int loaderId = IdGenerator.generateViewId();

    /**
     * Key for category id.
     */
    static final String categoryKey = FragmentArgKeys.argumentKey(LocationsMapLoaderCallbacks.class,
            "mCategory"); //$NON-NLS-1$

    /**
     * Key for latitude value.
     */
    static final String latitudeKey = FragmentArgKeys.argumentKey(LocationsMapLoaderCallbacks.class,
            "mLatitude"); //$NON-NLS-1$

    /**
     * Key for longitude value.
     */
    static final String longitudeKey = FragmentArgKeys.argumentKey(LocationsMapLoaderCallbacks.class,
            "mLongitude"); //$NON-NLS-1$

    /**
     * The key for the saved category value.
     */
    private static final String savedCategoryKey = FragmentArgKeys.instanceStateKey(
            AbstractLocationsMapFragment.class, "mCategory"); //$NON-NLS-1$

    /**
     * The key for the saved latitude value.
     */
    private static final String savedLatitudeKey = FragmentArgKeys.instanceStateKey(
            AbstractLocationsMapFragment.class, "mLatitude"); //$NON-NLS-1$

    /**
     * The key for the saved longitude value.
     */
    private static final String savedLongitudeKey = FragmentArgKeys.instanceStateKey(
            AbstractLocationsMapFragment.class, "mLongitude"); //$NON-NLS-1$

    /**
     * Centered latitude.
     */
    Double latitude;

    /**
     * Centered longitude.
     */
    Double longitude;

    /**
     * The loader callbacks.
     */
    private final LocationsMapLoaderCallbacks loaderCallbacks = new
            LocationsMapLoaderCallbacks(this);

    /**
     * Current category id.
     */
    private int category;

    /**
     * Indicates that the map fragment embedded in this view requires refreshing.
     */
    boolean reloadPending;

    /**
     * The map view.
     */
    private MapView mapView;

    /**
     * Storage for mapping a map marker to a location. This map is used for reverse-lookups to
     * populate callback methods. Subclasses can override {@link #onMarkerSelected(ProximateLocation)}
     * to implement behavior when a map marker is clicked.
     */
    final WeakHashMap<Marker, ProximateLocation> markerLocations =
            new WeakHashMap<Marker, ProximateLocation>();

    /**
     * Storage for mapping a location ID to a map marker. This is the primary storage used for
     * subclasses to add/update markers as locations are updated.
     */
    final HashMap<Long, Marker> markersById =
            new HashMap<Long, Marker>();

    /**
     * Marker click callback.
     */
    private final GoogleMap.OnInfoWindowClickListener mapCallback = new
            LocationsMapMarkerClickListener(this);

    /**
     * Adds, updates and removes map markers to match the given locations, then notifies
     * {@link #onLocationsLoaded(List)}. Does nothing if there is no map.
     *
     * @param locations the loaded locations.
     */
    final void updateMarkers(final List<ProximateLocation> locations) {
        final GoogleMap map = getMap();
        if (null != map) {
            final HashSet<Long> locationIds = new HashSet<Long>();
            // On first load every location gets a new marker and the removal pass is skipped.
            final boolean firstLoad = markersById.isEmpty() && markerLocations.isEmpty();

            for (final ProximateLocation location : locations) {
                final long id = location.location.getId();
                Marker marker;
                // A known ID updates its marker in place. An unknown ID falls through and gets a
                // new marker.
                if (!firstLoad && null != (marker = markersById.get(id))) {
                    updateMarker(marker, location);
                } else {
                    marker = null;
                }
                if (null == marker) {
                    final Marker newMarker = map.addMarker(createMarkerOptions(location));
                    markerLocations.put(newMarker, location);
                    markersById.put(id, newMarker);
                }
                locationIds.add(id);
            }

            // IDs are collected first and removed after the loop, because removing from
            // markersById while iterating its entrySet throws ConcurrentModificationException.
            if (!firstLoad) {
                // Remove markers of locations that are no longer present.
                final HashSet<Long> removedIds = new HashSet<Long>();
                for (final Map.Entry<Long, Marker> entry : markersById.entrySet()) {
                    if (!locationIds.contains(entry.getKey())) {
                        final Marker marker = entry.getValue();
                        marker.remove();
                        markerLocations.remove(marker);
                        removedIds.add(entry.getKey());
                    }
                }
                for (final Long id : removedIds) {
                    markersById.remove(id);
                }
            }
            // Subclasses are notified only when a map exists.
            onLocationsLoaded(locations);
        }
    }

    /**
     * Create a {@link MarkerOptions} for the location displayed on the map. Subclasses can override
     * this method to customize how a location is laid out.
     *
     * @param location Location to be displayed.
     *
     * @return Map marker options.
     */
    protected abstract MarkerOptions createMarkerOptions(ProximateLocation location);

    /**
     * Returns the most locations to show on the map.
     *
     * @return the marker limit.
     */
    public abstract int getMarkerLimit();

    /**
     * Return the map (if one exists).
     *
     * @return Map, or {@code null} if it does not exist.
     */
    final GoogleMap getMap() {
        // Null before onCreateView() has assigned the view.
        return null != mapView ? mapView.getMap() : null;
    }

    /**
     * Use GoogleMap when ready.
     *
     * @param googleMap GoogleMap that is loaded and ready to receive points.
     */
    protected abstract void onMapReady(GoogleMap googleMap);

    /**
     * Clears all locations.
     */
    protected abstract void onLocationsCleared();

    /**
     * Updates the map marker with the provided location's details.
     *
     * @param marker map marker.
     * @param location the location.
     */
    protected abstract void updateMarker(Marker marker, ProximateLocation location);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh create, category keeps the field default 0. A restored state without the key
        // gives -1.
        if (null != savedInstanceState) {
            // Coordinates stay null when not saved, and loadLocations() then does nothing.
            if (savedInstanceState.containsKey(savedLatitudeKey)) {
                latitude = savedInstanceState.getDouble(savedLatitudeKey);
            }
            if (savedInstanceState.containsKey(savedLongitudeKey)) {
                longitude = savedInstanceState.getDouble(savedLongitudeKey);
            }
            category = savedInstanceState.getInt(savedCategoryKey, -1);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View root = inflater.inflate(Layout.levelup_fragment_locations_map, container, false);
        final MapView mapViewLocal = (MapView) root.findViewById(ResourceIds.levelup_locations_map);

        // The layout must contain this MapView; otherwise an AssertionError is thrown.
        if (null == mapViewLocal) {
            throw new AssertionError(
                    "Missing MapView in layout with ID R.id.levelup_locations_map"); //$NON-NLS-1$
        }
        mapViewLocal.onCreate(savedInstanceState);
        // Assigned only after the checks above, so getMap() returns null until then.
        mapView = mapViewLocal;
        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentShown(false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MapsInitializer.initialize(getActivity());

        final GoogleMap map = getMap();

        if (null != map) {
            map.setOnInfoWindowClickListener(mapCallback);
            onMapReady(map);
        } else {
            final int msg = StringResourceIds.levelup_locations_map_error_google_play_unavailable;
            // The layout must also contain this TextView; if it is missing, the calls below throw
            // NullPointerException.
            final TextView errorView = (TextView) getView().findViewById(
                    ResourceIds.levelup_locations_map_error);

            // Content is shown so the error text is visible in place of the map.
            setContentShown(true);

            if (null != mapView) {
                mapView.setVisibility(View.GONE);
            }

            errorView.setVisibility(View.VISIBLE);
            errorView.setText(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
        if (null != latitude) {
            outState.putDouble(savedLatitudeKey, latitude);
        }
        if (null != longitude) {
            outState.putDouble(savedLongitudeKey, longitude);
        }
        // Always saved, so a restore gets the current value, including -1.
        outState.putInt(savedCategoryKey, category);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }

        // markerLocations is weak-keyed, so its entries can be dropped once the markers are no
        // longer referenced.
        markersById.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != mapView) {
            mapView.onLowMemory();
        }
    }

    @Override
    public final void onIndexSelected(final int position) {
        // Selecting the current index does nothing. A new index marks a reload as pending and
        // loads again.
        if (category != position) {
            category = position;
            reloadPending = true;
            loadLocations();
        }
    }

    /**
     * Callback invoked when locations have been loaded.
     *
     * By default, this method does nothing.
     *
     * @param locations A list of loaded locations.
     *
     */
    protected void onLocationsLoaded(final List<ProximateLocation> locations) {
    }

    /**
     * Load the locations to display on the map around the current latitude and longitude. Does
     * nothing if either of them is not set.
     */
    final void loadLocations() {
        final Double latitude = this.latitude;
        final Double longitude = this.longitude;
        if (null == latitude || null == longitude) {
            return;
        }

        // Capacity 3 covers the most keys that can be added below.
        final Bundle args = new Bundle(3);
        args.putDouble(latitudeKey, latitude);
        args.putDouble(longitudeKey, longitude);
        // A category of -1 leaves the category key out of the arguments.
        if (-1 != category) {
            args.putInt(categoryKey, category);
        }

        getLoaderManager().restartLoader(loaderId, args, loaderCallbacks);
    }

    /**
     * A callback invoked when a ProximateLocation has been selected.
     *
     * For example, subclasses can overwrite this method to show a detail display when a marker is
     * clicked.
     *
     * @param location Location.
     */
    protected abstract void onMarkerSelected(ProximateLocation location);

}
