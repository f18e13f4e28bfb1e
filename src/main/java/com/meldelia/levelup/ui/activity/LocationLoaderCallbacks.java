package com.meldelia.levelup.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.a.i;
import android.support.v4.app.ao;

import com.meldelia.levelup.ui.activity.AbstractLocationListActivity.LocationErrorDialogFragment;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.location.LocationLoader;

/**
 * Loader callbacks that handle location loader states.
 */
/* package */final class LocationLoaderCallbacks implements ao<Location> {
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
    public final void a(final i<Location> loader, final Location data) {
        // A null result means no location is available, so the error dialog is shown instead.
        if (null != data) {

            /*
             * Get and remove the location error dialog if it is present.
             */
            final LocationErrorDialogFragment locationErrorDialogFragment;
            locationErrorDialogFragment = (LocationErrorDialogFragment) mActivity
                    .getSupportFragmentManager()
                    .a(LocationErrorDialogFragment.class.getName());
            if (null != locationErrorDialogFragment) {
                mActivity.getSupportFragmentManager().a().a(locationErrorDialogFragment).c();
            }

            /*
             * Get the locations list fragment.
             */
            final AbstractNearbyLocationsListFragment mLocationsListFragment;
            mLocationsListFragment = (AbstractNearbyLocationsListFragment) mActivity
                    .getSupportFragmentManager().a(AbstractNearbyLocationsListFragment.class
                            .getName());
            // The list fragment may not be attached yet; the location is still kept in
            // mLastLocation.
            if (null != mLocationsListFragment) {
                /*
                 * Set the location on the list fragment.
                 */
                mLocationsListFragment.setLocation(
                        data.getLatitude(), data.getLongitude());
            }
            // Stored before the runnable is posted so the runnable sees the new location.
            mActivity.mLastLocation = data;
            final Runnable runnable = mActivity.getOnLocationUpdatedRunnable();
            if (null != runnable) {
                // Posted rather than run directly, so it runs after this loader callback returns.
                mActivity.mHandler.post(runnable);
            }
        } else {
            // Looked up by tag so repeated null results never add a second dialog.
            if (null == mActivity.getSupportFragmentManager().a(LocationErrorDialogFragment.class
                    .getName())) {
                mActivity.getSupportFragmentManager().a()
                        .a(new LocationErrorDialogFragment(),
                                LocationErrorDialogFragment.class.getName())
                        .c();
            }
        }
    }

    @Override
    public final void a(final i<Location> loader) {
    }

    @Override
    public final i<Location> a(final int id, final Bundle args) {
        // Uses the application context so the loader does not hold the activity.
        return new LocationLoader(mActivity.getApplicationContext());
    }
}
