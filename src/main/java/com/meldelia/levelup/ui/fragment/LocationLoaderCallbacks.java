/*
 * Loads one location for the full details screen. onCreateLoader reads the location parcel from
 * the args bundle under ARG_LOCATION and builds a LocationLoader for its id. onLoadFinished passes
 * a non-null result to the fragment's onLocationLoaded. AccessTokenLoaderCallbacks starts this
 * loader with the fragment's own arguments, so those arguments must carry the location.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.loader.LocationLoader;

final class LocationLoaderCallbacks implements LoaderManager.LoaderCallbacks<Location> {

    private final LocationFullDetailsFragment mFragment;

    /**
     * @param fragment the {@link LocationFullDetailsFragment} to call back into.
     */
    LocationLoaderCallbacks(final LocationFullDetailsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadFinished(final Loader<Location> loader,
            final Location location) {
        // Once the activity is finishing, the loaded location is discarded instead of being bound
        // into views that are being torn down.
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        // A null location leaves the fragment unchanged.
        if (location != null) {
            mFragment.onLocationLoaded(location);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Location> loader) {
        // nothing to do here: we don't need to maintain any references keyed to
        // this loader
    }

    @Override
    public Loader<Location> onCreateLoader(final int id, final Bundle args) {
        if (LocationFullDetailsFragment.LOCATION_LOADER_ID != id) {
            throw new AssertionError();
        }
        // The bundle must contain ARG_LOCATION. Without it, getParcelable returns null and the
        // getId call on the next line throws a NullPointerException.
        final Location location = CoreUtils.checkNotNull(args)
                .getParcelable(LocationFullDetailsFragment.ARG_LOCATION);

        return new LocationLoader(CoreUtils.checkNotNull(mFragment.getActivity()), location.getId());
    }
}
