/*
 * Creates the loader that fetches the location list for the favorite location fragment and hands
 * its result back to that fragment. onLoadFinished passes a non-null list to setLocations and then
 * reveals the content, so the fragment leaves its loading state even when the loader returns null.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.loader.LocationListLoader;

import java.util.List;

/**
 * The {@link LoaderManager.LoaderCallbacks} for the user info favorite location fragment.
 */
final class FavoriteLocationLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Location>> {

    /**
     * The fragment.
     */
    final AbstractUserInfoFavoriteLocationFragment fragment;

    /**
     * Constructs {@link FavoriteLocationLoaderCallbacks}.
     *
     * @param locationFragment The fragment.
     */
    FavoriteLocationLoaderCallbacks(final AbstractUserInfoFavoriteLocationFragment locationFragment) {
        fragment = locationFragment;
    }

    @Override
    public Loader<List<Location>> onCreateLoader(final int id, final Bundle args) {
        // The id and args are ignored, so every id these callbacks are registered under gets the
        // same kind of location loader.
        return new LocationListLoader(fragment.getActivity());
    }

    @Override
    public void onLoadFinished(final Loader<List<Location>> loader, final List<Location> data) {

        // A result that arrives while the activity is finishing is dropped, and the content stays
        // hidden.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (data != null) {
            fragment.setLocations(data);
        }

        fragment.setContentShown(true);
    }

    @Override
    public void onLoaderReset(final Loader<List<Location>> loader) {

    }
}
