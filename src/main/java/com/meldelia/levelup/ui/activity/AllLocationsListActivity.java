package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.ContextHelper;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractPagingRequestFactory;
import com.meldelia.levelup.core.net.request.factory.NearbyLocationsRequestFactory;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Id;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.CategoriesCacheCallback;
import com.meldelia.levelup.ui.callback2.LocationListRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.fragment.CategorySelectionListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpAllLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpLocationsMapFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.AppIdHelper;
import com.meldelia.levelup.ui.widget.SavedStateSearchView;

import java.util.Date;

/**
 * Activity that lists all locations, with featured locations, a category filter in the action bar,
 * a search view and a map.
 */
public class AllLocationsListActivity extends AbstractLocationListActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_locations_list);
        setTitle(StringResourceIds.levelup_title_all_locations_list);

        final FragmentManager fm = getSupportFragmentManager();
        // The menu depends on the back stack count (see onCreateOptionsMenu), so it must be
        // rebuilt whenever the map is pushed or popped.
        fm.addOnBackStackChangedListener(new OptionsMenuInvalidator(this));

        // The list is added under the tag the location loader callbacks look up.
        if (savedInstanceState == null) {
            // The category fragment is added without a container. It has no place in the layout.
            fm.beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new LevelUpAllLocationsListFragment(),
                            AbstractNearbyLocationsListFragment.class.getName())
                    .add(new CategorySelectionListFragment(),
                            CategorySelectionListFragment.class.getName())
                    .commit();

            // The categories of the filter are fetched and stored for the category fragment.
            final String categories = CoreUtils.format("apps/%d/categories",
                    Long.valueOf(AppIdHelper.getAppId(this)));
            // This runs only on first creation, like the fragment adds, so a recreated activity
            // does not fetch the categories again.
            LevelUpWorkerFragment.addWorker(fm, new LevelUpRequest(this, HttpMethod.GET, "v14",
                    categories, null, null, new AccessTokenCacheRetriever()),
                    new CategoriesCacheCallback());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The search view is built with the action bar's themed context, so it matches the action
        // bar's styling.
        final SavedStateSearchView searchView =
                new SavedStateSearchView(getSupportActionBar().getThemedContext());
        // Android saves and restores a view's state only when the view has an ID. This ID lets the
        // query survive recreation.
        searchView.setId(Id.levelup_all_locations_list_activity);
        searchView.setQueryHint(getString(StringResourceIds.levelup_title_all_locations_search));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
        searchView.setCollapsibleActionView(new ActionViewExpansionListener(this));

        // The item has an ID of its own: the action bar gives it to the frame around the view.
        final MenuItem item = menu.add(Menu.NONE, R.id.levelup_all_locations_search,
                Menu.NONE, StringResourceIds.levelup_title_all_locations_search);
        item.setIcon(android.R.drawable.ic_menu_search);
        item.setActionView(searchView);
        // With COLLAPSE_ACTION_VIEW the item shows as an icon and expands into the search view
        // only when selected.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // The map replaces the list until the back key; it is not offered while it is shown.
        if (0 == getSupportFragmentManager().getBackStackEntryCount()) {
            menu.add(Menu.NONE, R.id.levelup_all_locations_map, Menu.NONE,
                    StringResourceIds.levelup_title_all_locations_map)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (R.id.levelup_all_locations_map == item.getItemId()) {
            // The transaction goes on the back stack, so back pops the map and brings the list
            // back. That back stack change also rebuilds the menu and restores the map item.
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.levelup_activity_content,
                            new LevelUpLocationsMapFragment())
                    .addToBackStack(null).commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * @return the list fragment, or null if it is not added.
     */
    public LevelUpAllLocationsListFragment getAllLocationsListFragment() {
        // The list is tagged with the abstract fragment's class name, not with
        // LevelUpAllLocationsListFragment's name.
        return (LevelUpAllLocationsListFragment) getSupportFragmentManager().findFragmentByTag(
                AbstractNearbyLocationsListFragment.class.getName());
    }

    /**
     * Filters the list by a search query.
     *
     * @param query the query, or null for no filter.
     */
    public void filterLocations(final String query) {
        final LevelUpAllLocationsListFragment fragment = getAllLocationsListFragment();

        // A query that arrives while no list fragment is found is dropped.
        if (null != fragment) {
            fragment.setSearchQuery(query);
        }
    }

    @Override
    protected final Runnable getOnLocationUpdatedRunnable() {
        // Each call returns a new starter bound to this activity.
        return new LocationsListLoaderStarter(this);
    }

    @Override
    protected final AbstractPagingRequestFactory createRequestLoader(final Context context) {
        // The factory takes mLastLocation as it stands at this call, which is null before the
        // first fix.
        return new NearbyLocationsRequestFactory(context, new AccessTokenCacheRetriever(),
                new ContextHelper(context), AppIdHelper.getAppId(context), mLastLocation);
    }

    @Override
    protected final void handleRequest(final AbstractRequest request) {
        // The locations are stored page by page; the list reads them back through its loader.
        LevelUpWorkerFragment.addWorkerWithCache(getSupportFragmentManager(), request,
                new AllLocationsListActivity$AllLocationsNextPagingCallback(
                        new LocationListRefreshCallback(new Date())),
                LocationsColumns.getContentUri(this), null, null);
    }
}
