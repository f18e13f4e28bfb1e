/*
 * Lists nearby locations with a loading footer but without the featured header, category filter or
 * search. More results are fetched through loadMore only while loadMoreEnabled is set, and the
 * loading indicator is shown when that happens on an empty list. Results go into a
 * NearbyLocationsAdapter created on the first delivery, and later deliveries replace its items. A
 * clicked location is reported to the hosting activity, which must be a LocationsListActivity.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.activity.LocationsListActivity;
import com.meldelia.levelup.ui.adapter.NearbyLocationsAdapter;
import com.meldelia.levelup.ui.adapter.ParcelableListAdapter;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.List;

/**
 * Fragment containing a list (and empty view) of nearby LevelUp locations.
 *
 * @see AbstractNearbyLocationsListFragment
 */
public class LevelUpLocationsListFragment extends AbstractNearbyLocationsListFragment {

    /**
     * Flag for whether or not {@link #loadMore()} does anything.
     */
    public boolean loadMoreEnabled = false;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listView = (ListView) view.findViewById(android.R.id.list);
        loadingFooter = getLayoutInflater(savedInstanceState).inflate(
                Layout.levelup_places_list_loading_footer, listView, false);
        // With a footer added, the list wraps its adapter in a HeaderViewListAdapter, which
        // onLocationsLoaded and loadMore cast to.
        listView.addFooterView(loadingFooter, null, false);
        // No empty view is set, so an empty list stays visible with its loading footer and does
        // not switch to a separate empty view.
        listView.setEmptyView(null);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        setContentShown(false);

        loadLocations();
    }

    /**
     * Shows the loaded locations in the list.
     *
     * @param results the location results.
     */
    @Override
    public final void onLocationsLoaded(final List<ProximateLocation> results) {
        final View view = getView();
        final ListView listView = (ListView) ViewFinder.find(view, android.R.id.list);
        listView.setOnItemClickListener(onItemClickListener);
        // Null on the first delivery, which installs a new adapter. Later deliveries replace the
        // items of the adapter held by the footer wrapper.
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
        if (null == adapter) {
            final NearbyLocationsAdapter baseAdapter = new NearbyLocationsAdapter();
            if (null != results) {
                baseAdapter.setItems(results);
            }
            listView.setAdapter(baseAdapter);
        } else {
            final ParcelableListAdapter<ProximateLocation> baseAdapter =
                    (ParcelableListAdapter<ProximateLocation>) adapter.getWrappedAdapter();

            baseAdapter.setItems(results);
        }
    }

    @Override
    protected final void createItemClickListener() {
        onItemClickListener = new LocationsItemClickListener(this);
    }

    @Override
    public final void onLocationClicked(final int clickedPosition) {
        super.onLocationClicked(clickedPosition);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        final LocationsListActivity parentActivity = ((LocationsListActivity) getActivity());
        parentActivity.onLocationSelected();
    }

    @Override
    public final void loadMore() {
        if (loadMoreEnabled) {
            final ListView listView = (ListView) ViewFinder.find(getView(), android.R.id.list);
            final HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView
                    .getAdapter();
            // Counts only the data rows by removing header and footer rows. For example, a count
            // of 1 with one footer and no header leaves 0 rows, so the loading indicator is shown.
            if (((adapter.getCount()
                    - adapter.getFootersCount()) - adapter.getHeadersCount())
                    == 0) {
                // Show loading while the list is empty
                setLoadingShown(true);
            }
            super.loadMore();
        }
    }

    @Override
    protected final void createLoaderCallbacks() {
        // Needs the item click listener to exist already, since requireNonNull rejects a null one.
        loaderCallbacks = new ProximateLocationsLoaderCallbacks(this,
                CoreUtils.requireNonNull(onItemClickListener));
    }

    @Override
    public final void onContentShown(final boolean input) {
        // Unlike the featured-list variant, this shows or hides the content directly.
        setContentShown(input);
    }

}
