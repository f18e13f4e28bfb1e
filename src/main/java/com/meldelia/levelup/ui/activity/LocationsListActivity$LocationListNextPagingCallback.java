/*
 * Paging wrapper callback for the nearby locations list. After each page loads, it clears
 * LocationsListActivity's static in-flight flag so another page may be requested. It then copies
 * hasNextPage into the list fragment's loadMoreEnabled and refreshes the list when a next page
 * exists. The CREATOR and Parcel constructor let it be stored in saved state.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.LocationList;
import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.callback2.PagingLevelUpWorkerWrapperCallback;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpLocationsListFragment;

final class LocationsListActivity$LocationListNextPagingCallback
        extends PagingLevelUpWorkerWrapperCallback<LocationList> {

    /**
     * @see Parcelable
     */
    public static final Parcelable.Creator<LocationsListActivity$LocationListNextPagingCallback> CREATOR =
            creatorFor(LocationsListActivity$LocationListNextPagingCallback.class);

    /**
     * Constructor.
     * 
     * @param wrappedCallback the callback that we'll wrap.
     */
    public LocationsListActivity$LocationListNextPagingCallback(
            final LevelUpWorkerCallback<LocationList> wrappedCallback) {
        super(wrappedCallback);
    }

    /**
     * @see Parcelable
     * 
     * @param in the parcel to read from.
     */
    public LocationsListActivity$LocationListNextPagingCallback(final Parcel in) {
        super(in);
    }

    @Override
    public final void onPageLoaded(final FragmentActivity activity) {
        super.onPageLoaded(activity);

        // The flag is cleared first, so loadNextPage can run again once this page is in.
        LocationsListActivity.resetPagingInFlight();
        // The tag is AbstractNearbyLocationsListFragment's class name, the one
        // LocationsListActivity adds its list fragment under. The cast has no null check.
        final LevelUpLocationsListFragment frag = (LevelUpLocationsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AbstractNearbyLocationsListFragment.class.getName());
        frag.loadMoreEnabled = hasNextPage;

        if (hasNextPage) {
            frag.refreshLocations();
        }
    }
}
