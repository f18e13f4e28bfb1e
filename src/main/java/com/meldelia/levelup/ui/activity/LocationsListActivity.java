/*
 * Nearby locations list that loads pages through worker fragments. handleRequest starts a request
 * with a paging callback, reused from an existing worker fragment when one is found. It stores the
 * callback in nextPagingCallback and sets the static pagingInFlight flag. loadNextPage fetches the
 * callback's nextPageUri, but only while no page is in flight. The callback's onPageLoaded clears
 * the flag again. nextPagingCallback is saved in onSaveInstanceState and read back in onCreate. A
 * menu item opens the all-places screen.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.ContextHelper;
import com.meldelia.levelup.core.net.request.factory.AbstractPagingRequestFactory;
import com.meldelia.levelup.core.net.request.factory.NearbyLocationsRequestFactory;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractAutoNextPagingCallback;
import com.meldelia.levelup.ui.callback2.LocationListRefreshCallback;
import com.meldelia.levelup.ui.callback2.PagingLevelUpWorkerWrapperCallback;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.AppIdHelper;
import com.meldelia.levelup.ui.util.IntentFactory;

import java.util.Date;

/**
 * Activity that displays a nearby list of locations.
 */
public class LocationsListActivity extends AbstractLocationListActivity {

    /**
     * Whether or not we're in the middle of loading a page.
     */
    static boolean pagingInFlight = false;

    /**
     * Saved state key for next paging callback.
     */
    private static final String PAGING_CALLBACK_KEY = FragmentArgKeys.stateKey(
            LocationsListActivity.class, "mPagingCallback");

    /**
     * Sets {@link #pagingInFlight} to false.
     * 
     * @return false
     */
    static boolean resetPagingInFlight() {
        // The flag is static, so it is shared by every instance of this activity. The method
        // always returns false.
        pagingInFlight = false;
        return false;
    }

    /**
     * Current next paging callback.
     */
    LocationsListActivity$LocationListNextPagingCallback nextPagingCallback;

    /**
     * @return a new {@link LocationsListLoaderStarter} for this activity.
     */
    @Override
    protected final Runnable getOnLocationUpdatedRunnable() {
        return new LocationsListLoaderStarter(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_locations_list);
        setTitle(StringResourceIds.levelup_title_locations_list);

        // First creation adds the list fragment under AbstractNearbyLocationsListFragment's class
        // name, the tag the paging callback looks it up by. Later creations restore only the
        // callback.
        if (savedInstanceState == null) {
            final LevelUpLocationsListFragment locationsListFragment = new LevelUpLocationsListFragment();
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(ResourceIds.levelup_activity_content, locationsListFragment,
                    AbstractNearbyLocationsListFragment.class.getName());

            ft.commit();
        } else {
            // This is null when null was saved, for example when no request had been handled yet.
            nextPagingCallback = savedInstanceState.getParcelable(PAGING_CALLBACK_KEY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The all-locations list (search, categories and map) opens from this item.
        menu.add(Menu.NONE, R.id.levelup_all_locations_list, Menu.NONE,
                StringResourceIds.levelup_title_all_locations_list)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The all-locations item is handled here and returns true. Every other item goes to the
        // base class.
        if (R.id.levelup_all_locations_list == item.getItemId()) {
            startActivity(IntentFactory.createIntentForResource(this,
                    StringResourceIds.levelup_activity_all_places));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // This may store null before the first handleRequest, and onCreate then reads null back.
        outState.putParcelable(PAGING_CALLBACK_KEY, nextPagingCallback);
    }

    @Override
    protected final AbstractPagingRequestFactory createRequestLoader(final Context context) {
        // A new factory is made on each call, so it always uses the current mLastLocation.
        return new NearbyLocationsRequestFactory(
                context,
                new AccessTokenCacheRetriever(),
                new ContextHelper(context),
                AppIdHelper.getAppId(context),
                mLastLocation);
    }

    @Override
    protected final void handleRequest(final AbstractRequest request) {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        final LocationsListActivity$LocationListNextPagingCallback currentPagingCallback;
        // Looks for a worker tagged with AbstractAutoNextPagingCallback's class name, and the cast
        // below assumes that worker's callback is a
        // LocationsListActivity$LocationListNextPagingCallback.
        final LevelUpWorkerFragment nextPageWorkerFragment = (LevelUpWorkerFragment) fragmentManager
                .findFragmentByTag(AbstractAutoNextPagingCallback.class.getName());

        if (null == nextPageWorkerFragment) {
            // With no worker found, a fresh callback wraps a LocationListRefreshCallback built
            // with the current time.
            currentPagingCallback = new LocationsListActivity$LocationListNextPagingCallback(
                    new LocationListRefreshCallback(new Date()));
        } else {
            currentPagingCallback = (LocationsListActivity$LocationListNextPagingCallback) nextPageWorkerFragment
                    .getCallback();
        }

        // The callback is kept for loadNextPage and for saved state. The flag blocks further
        // pages until onPageLoaded clears it.
        nextPagingCallback = currentPagingCallback;
        // Set before the worker is added, so loadNextPage starts nothing until onPageLoaded clears
        // it.
        pagingInFlight = true;

        // The results are cached under the locations content URI.
        LevelUpWorkerFragment.addWorkerWithCache(fragmentManager,
                request, currentPagingCallback, LocationsColumns.getContentUri(this),
                null, null);
    }

    /**
     * Requests the next page of locations if there is one and no page is loading.
     */
    public final void loadNextPage() {
        // Read into a local so the checks and the request use the same callback.
        final PagingLevelUpWorkerWrapperCallback<?> pagingCallback = nextPagingCallback;

        // Nothing happens while a page is loading or before any callback exists.
        if (!pagingInFlight && pagingCallback != null) {
            final AbstractPagingRequestFactory requestFactory = createRequestLoader(this);
            final Uri nextPageUri = pagingCallback.nextPageUri;

            // No request is made when the callback holds no next page URI.
            if (null != nextPageUri) {
                final AbstractRequest nextPageRequest = requestFactory
                        .newPagedRequest(nextPageUri);

                // When the factory gives null, the flag stays clear, so a later call can try
                // again.
                if (null != nextPageRequest) {
                    // Set before the worker is added, so a repeated call cannot start a second
                    // page request.
                    pagingInFlight = true;
                    LevelUpWorkerFragment.addWorker(
                            getSupportFragmentManager(), nextPageRequest, pagingCallback);
                }
            }
        }
    }
}
