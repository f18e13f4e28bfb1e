package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.activity.LocationsListActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.List;

/**
 * Shows a list of locations nearby a given point.
 */
public abstract class AbstractNearbyLocationsListFragment extends AbstractLocationsBaseListFragment {

    /**
     * Instance state field: Latitude.
     */
    private static final String sLatitudeKey =
            FragmentArgKeys.savedStateKey(AbstractNearbyLocationsListFragment.class, "mLatitude");

    /**
     * Instance state field: Longitude.
     */
    private static final String sLongitudeKey =
            FragmentArgKeys.savedStateKey(AbstractNearbyLocationsListFragment.class, "mLongitude");

    /**
     * Instance state field: Loading footer visibility.
     */
    private static final String sLoadingFooterVisibilityKey =
            FragmentArgKeys.savedStateKey(AbstractNearbyLocationsListFragment.class, "mLoadingFooterVisibility");
    /**
     * The latitude to query.
     */
    protected Double latitude;

    /**
     * The longitude to query.
     */
    protected Double longitude;

    /**
     * The loader callbacks for refreshing the locations list.
     */
    protected ProximateLocationsLoaderCallbacks loaderCallbacks;

    /**
     * The footer view we show while more items are being loaded.
     */
    protected View loadingFooter;

    /**
     * The number of locations to fetch.
     */
    private int resultLimit = 100;

    /**
     * Current visibility of {@link #loadingFooter}.
     */
    protected int loadingFooterVisibility = View.VISIBLE;

    /**
     * Coordinates are restored only if they were saved, so they stay null rather than 0.0 when
     * unknown; loadLocations relies on that to skip querying.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(sLatitudeKey)) {
                latitude = savedInstanceState.getDouble(sLatitudeKey);
            }

            if (savedInstanceState.containsKey(sLongitudeKey)) {
                longitude = savedInstanceState.getDouble(sLongitudeKey);
            }

            // An absent key reads as 0, which equals View.VISIBLE, the same as the field's
            // default.
            loadingFooterVisibility = savedInstanceState.getInt(sLoadingFooterVisibilityKey);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_locations_list, container, false);
    }

    /**
     * Null coordinates are not written, so a restored fragment still treats the position as
     * unknown.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (latitude != null) {
            outState.putDouble(sLatitudeKey, latitude);
        }

        if (longitude != null) {
            outState.putSerializable(sLongitudeKey, longitude);
        }

        outState.putInt(sLoadingFooterVisibilityKey, loadingFooterVisibility);
    }

    /**
     * The footer is set only if a subclass assigned it, so the restored visibility is applied
     * after the view state has been restored.
     */
    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (loadingFooter != null) {
            loadingFooter.setVisibility(loadingFooterVisibility);
        }
    }

    /**
     * This returns the current fetch limit, not the number of loaded items: 100 at first, then
     * 200, 300 and so on through expandLimit.
     */
    @Override
    public final int getLocationCount() {
        return resultLimit;
    }

    @Override
    public void refreshLocations() {
        // loadingFooter must be assigned before this runs; unlike onViewStateRestored, there is no
        // null check here.
        loadingFooterVisibility = View.GONE;
        loadingFooter.setVisibility(loadingFooterVisibility);
    }

    /**
     * Creates {@link #onItemClickListener}.
     */
    protected abstract void createItemClickListener();

    /**
     * Creates {@link #loaderCallbacks}; runs after {@link #createItemClickListener()}.
     */
    protected abstract void createLoaderCallbacks();

    /**
     * Shows the loaded locations in the list.
     *
     * @param results the location results.
     */
    public abstract void onLocationsLoaded(List<ProximateLocation> results);

    /**
     * Called when the loaded content is shown or hidden.
     *
     * @param shown {@code true} if the content is shown.
     */
    public abstract void onContentShown(boolean shown);

    @Override
    protected void initAdapter() {
        // The list adapters are set when the first locations arrive, in onLocationsLoaded.
    }

    @Override
    protected void initViews() {
        createItemClickListener();
        createLoaderCallbacks();
    }

    @Override
    public void setLocations(final List<ProximateLocation> locations) {
        onLocationsLoaded(locations);
        setLoading(false);
    }

    @Override
    public void setLoading(final boolean isLoading) {
        onContentShown(!isLoading);
    }

    @Override
    public void onFewerLocationsLoaded() {
        // Nothing lies beyond the loaded locations, so nothing more is loading.
        setLoadingShown(false);
    }

    @Override
    public void setHasLocations(final boolean hasLocations) {
        setEmptyViewVisible(!hasLocations);
    }

    /**
     * Shows or hides {@link #loadingFooter}.
     *
     * @param shown {@code true} to show the footer.
     */
    public void setLoadingShown(final boolean shown) {
        loadingFooterVisibility = shown ? View.VISIBLE : View.GONE;
        if (loadingFooter != null) {
            loadingFooter.setVisibility(loadingFooterVisibility);
        }
    }

    /**
     * Requests the next page of locations from the hosting {@link LocationsListActivity}.
     */
    public void loadMore() {
        ((LocationsListActivity) getActivity()).loadNextPage();
    }

    /**
     * Called when the location at a list position has been clicked.
     *
     * @param position the position in the list.
     */
    public void onLocationClicked(final int position) {
        // Nothing to do here; the item click listener opens the location.
    }

    /**
     * Expand the limit of locations shown in this list view.
     *
     * @param firstVisibleLocation The first visible location (the user is trying to see past this
     *        item).
     */
    public void expandLimit(final int firstVisibleLocation) {
        // Example: with a limit of 100, a first visible location of 101 raises the limit to 200
        // and reloads, while 100 changes nothing. Each call grows the limit by at most 100.
        if (firstVisibleLocation > resultLimit) {
            resultLimit += 100;
            loadLocations();
        }
    }

    /**
     * Update the location data.
     *
     * @param latitude the latitude.
     * @param longitude the longitude.
     */
    public final void setLocation(final double latitude, final double longitude) {
        if (this.latitude == null || this.latitude != latitude
                || (this.longitude == null) || (this.longitude != longitude)) {
            // Both fields are stored before loadLocations, which reads them.
            this.latitude = latitude;
            this.longitude = longitude;
            loadLocations();
        }
    }

    public final void setEmptyViewVisible(final boolean visible) {

        // This throws if the view has no android.R.id.empty. Content is marked shown whether or
        // not the empty view is visible.
        final View emptyView = ViewFinder.findViewOrThrow(getView(), android.R.id.empty);

        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        setContentShown(true);
    }

    protected void loadLocations() {

        // Nothing is queried until both coordinates are known. The arguments use the plain keys
        // "latitude" and "longitude", not the saved-state keys.
        if (latitude != null && longitude != null) {
            final Bundle args = new Bundle(4);
            args.putDouble("latitude", latitude);
            args.putDouble("longitude", longitude);

            getLoaderManager().restartLoader(ProximateLocationsLoaderCallbacks.LOADER_ID, args,
                    loaderCallbacks);
        }
    }
}
