/*
 * Handles results from a LocationLoader for a location list activity. A non-null fix removes any
 * location error dialog, gives its latitude and longitude to the nearby locations list fragment,
 * stores it as the activity's last location and posts the activity's update runnable. A null
 * result shows the error dialog, adding it only once. Both fragments are found by tags equal to
 * their class names.
 */
package com.meldelia.levelup.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.ui.activity.AbstractLocationListActivity.LocationErrorDialogFragment;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.location.LocationLoader;

/**
 * Loader callbacks that handle location loader states.
 */
/* package */final class LocationLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<Location> {
    /**
     * The activity.
     */
    /* package */final AbstractLocationListActivity mActivity;

    /**
     * Create a new LocationLoaderCallbacks.
     *
     * @param activity the activity.
     */
    /* package */LocationLoaderCallbacks(final AbstractLocationListActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onLoadFinished(final Loader<Location> loader, final Location data) {
        // A null Location is how the loader reports that no fix is available.
        if (null != data) {

            /*
             * Get and remove the location error dialog if it is present.
             */
            final LocationErrorDialogFragment locationErrorDialogFragment;
            locationErrorDialogFragment = (LocationErrorDialogFragment) mActivity
                    .getSupportFragmentManager()
                    .findFragmentByTag(LocationErrorDialogFragment.class.getName());
            if (null != locationErrorDialogFragment) {
                // commitAllowingStateLoss lets the removal run even if the activity has already
                // saved its state, since load results can arrive then; the change may be lost if
                // state is later restored.
                mActivity.getSupportFragmentManager().beginTransaction()
                        .remove(locationErrorDialogFragment).commitAllowingStateLoss();
            }

            /*
             * Get the locations list fragment.
             */
            final AbstractNearbyLocationsListFragment locationsListFragment;
            locationsListFragment = (AbstractNearbyLocationsListFragment) mActivity
                    .getSupportFragmentManager().findFragmentByTag(
                            AbstractNearbyLocationsListFragment.class
                            .getName());
            if (null != locationsListFragment) {
                /*
                 * Set the location on the list fragment.
                 */
                locationsListFragment.setLocation(
                        data.getLatitude(), data.getLongitude());
            }
            // Stored before posting so the runnable sees the new location.
            mActivity.mLastLocation = data;
            final Runnable runnable = mActivity.getOnLocationUpdatedRunnable();
            if (null != runnable) {
                // The runnable is queued on the activity's handler rather than run inside this
                // callback.
                mActivity.mHandler.post(runnable);
            }
        } else {
            // The tag lookup stops repeated null results from stacking a second error dialog.
            if (null == mActivity.getSupportFragmentManager().findFragmentByTag(
                    LocationErrorDialogFragment.class.getName())) {
                mActivity.getSupportFragmentManager().beginTransaction()
                        .add(new LocationErrorDialogFragment(),
                                LocationErrorDialogFragment.class.getName())
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onLoaderReset(final Loader<Location> loader) {
    }

    @Override
    public final Loader<Location> onCreateLoader(final int id, final Bundle args) {
        // The loader gets the application context, so it holds no reference to the activity.
        return new LocationLoader(mActivity.getApplicationContext());
    }
}
