/*
 * Supplies nearby locations to the map fragment. onCreateLoader reads latitude, longitude and an
 * optional category from the loader arguments and builds a ProximateLocationLoader capped at the
 * fragment's marker limit. onLoadFinished passes the list to updateMarkers, shows the content and
 * calls onLocationsCleared when the list is empty. A reloadPending flag on the fragment makes the
 * next loader creation hide the content and then clear the flag.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.CategorySelections;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.loader.ProximateLocationLoader;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.List;

/**
 * Load/update the list of locations on an {@link AbstractLocationsMapFragment}.
 */
class LocationsMapLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * The fragment we are filling/clearing.
     */
    final AbstractLocationsMapFragment mFragment;

    /**
     * Create a new {@link LocationsMapLoaderCallbacks} to fill in a map fragment.
     *
     * @param fragment the fragment this will fill locations for.
     */
    /* package */LocationsMapLoaderCallbacks(final AbstractLocationsMapFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public Loader<List<ProximateLocation>> onCreateLoader(final int id, final Bundle args) {
        if (AbstractLocationsMapFragment.loaderId != id) {
            throw new AssertionError();
        }

        // The flag is consumed once, so the content stays hidden only until onLoadFinished shows
        // it again.
        if (mFragment.reloadPending) {
            mFragment.setContentShown(false);
            mFragment.reloadPending = false;
        }

        final String selection;
        final String[] selectionArgs;
        // Args must be non-null since it is read directly. With a category, the query filters on
        // the "categories" column; without one, the null selection places no category filter.
        if (args.containsKey(AbstractLocationsMapFragment.categoryKey)) {
            selection = CategorySelections.getSelection("categories");
            selectionArgs =
                    CategorySelections.getSelectionArgs(
                            args.getInt(AbstractLocationsMapFragment.categoryKey));
        } else {
            selection = null;
            selectionArgs = null;
        }

        // A missing latitude or longitude key makes getDouble return 0.0.
        return new ProximateLocationLoader(CoreUtils.getContext(mFragment.getActivity()),
                selection, selectionArgs, args.getDouble(AbstractLocationsMapFragment.latitudeKey),
                args.getDouble(AbstractLocationsMapFragment.longitudeKey),
                mFragment.getMarkerLimit());
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        @SuppressWarnings("unchecked")
        final List<ProximateLocation> locations = (List<ProximateLocation>) data;

        // Only update if the activity is still running.
        if (!mFragment.getActivity().isFinishing()) {
            // The id check runs only while the activity is still running; a result that arrives
            // while finishing is dropped unchecked.
            if (AbstractLocationsMapFragment.loaderId != loader.getId()) {
                throw new AssertionError();
            }

            mFragment.updateMarkers(locations);
            mFragment.setContentShown(true);

            // An empty list still clears the markers and shows the content before
            // onLocationsCleared is called.
            if (locations.isEmpty()) {
                mFragment.onLocationsCleared();
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        if (AbstractLocationsMapFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
