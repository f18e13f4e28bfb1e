package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.LocationList;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.PagingRequestFactory;
import com.meldelia.levelup.ui.callback2.AbstractAutoNextPagingCallback;
import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Wraps the list refresh callback and requests each next page once a page is stored, so the list,
 * the search, the categories and the map hold the locations of every page.
 */
final class AllLocationsListActivity$AllLocationsNextPagingCallback
        extends AbstractAutoNextPagingCallback<LocationList> {

    /**
     * @see Parcelable
     */
    public static final Parcelable.Creator<AllLocationsListActivity$AllLocationsNextPagingCallback> CREATOR =
            creatorFor(AllLocationsListActivity$AllLocationsNextPagingCallback.class);

    /**
     * @param wrappedCallback the callback of one page.
     */
    public AllLocationsListActivity$AllLocationsNextPagingCallback(
            final LevelUpWorkerCallback<LocationList> wrappedCallback) {
        super(wrappedCallback);
    }

    /**
     * @see Parcelable
     *
     * @param in the parcel to read from.
     */
    public AllLocationsListActivity$AllLocationsNextPagingCallback(final Parcel in) {
        super(in);
    }

    /**
     * The context must be an AllLocationsListActivity, or the cast throws ClassCastException. Each
     * next page is built from that activity's current mLastLocation.
     */
    @Override
    public PagingRequestFactory createWorker(final Context context) {
        // The worker hands its result to the activity that added it.
        return ((AllLocationsListActivity) context).createRequestLoader(context);
    }

    @Override
    public void onPageRequest(final FragmentActivity activity, final AbstractRequest request) {
        // Each next page gets a worker of its own that carries this same callback, so storing that
        // page can request the page after it.
        LevelUpWorkerFragment.addWorker(activity.getSupportFragmentManager(), request, this);
    }
}
