/*
 * Shows nearby locations in a list whose header holds a pager of featured locations, filtered by a
 * category index and a search query. Each change of category or query restarts the locations
 * loader through loadLocations with the current coordinates, and onLocationsLoaded fills both the
 * featured pager (at most five entries, one per merchant) and the main list from the same results.
 * The category and the last list offset survive recreation through the saved instance state. The
 * pager controller's scheduled paging is started in onResume and stopped in onPause.
 * animateFeaturedPager slides the list up over the header or back down, using the list's bottom
 * margin to record which of the two states it is in.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.actionbarsherlock.view.CollapsibleActionView;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.adapter.DistanceHeaderAdapter;
import com.meldelia.levelup.ui.adapter.FeaturedLocationPagerAdapter;
import com.meldelia.levelup.ui.adapter.ItemPagerAdapter;
import com.meldelia.levelup.ui.adapter.LocationAdapter;
import com.meldelia.levelup.ui.adapter.ParcelableListAdapter;
import com.meldelia.levelup.ui.loader.ImageLoaderFactory;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.FeaturedPagerController;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extension of {@link AbstractNearbyLocationsListFragment} with filtering and featured locations.
 *
 * @see AbstractNearbyLocationsListFragment
 */
public final class LevelUpAllLocationsListFragment extends AbstractNearbyLocationsListFragment
        implements IndexSelectionListener {

    /**
     * String for mCategory key.
     */
    private static final String CATEGORY_KEY = FragmentArgKeys.instanceStateKey(
            LevelUpAllLocationsListFragment.class, "mCategory");

    /**
     * String for mLastOffset key.
     */
    private static final String LAST_OFFSET_KEY = FragmentArgKeys.instanceStateKey(
            LevelUpAllLocationsListFragment.class, "mLastOffset");

    /**
     * ImageLoader used to load the featured location images.
     */
    private com.android.volley.toolbox.ImageLoader mImageLoader;

    /**
     * The featured pager controller.
     */
    private FeaturedPagerController mFeaturedPagerController;

    /**
     * The list view.
     */
    ListView mListView;

    /**
     * The featured pager.
     */
    ViewPager mFeaturedPager;

    /**
     * The search query.
     */
    String mSearchQuery;

    /**
     * The category ID.
     */
    private int mCategory = -1;

    /**
     * The last offset.
     */
    int mLastOffset = -1;

    /**
     * A listener to be used when selecting a featured page.
     */
    public final FeaturedIndexListener mFeaturedIndexListener = new FeaturedIndexListener(this);

    /**
     * Receives the expand and collapse events of the search view.
     */
    public final CollapsibleActionView mCollapsibleActionView =
            new SearchActionViewListener(this, (byte) 0);

    /**
     * Moves the list to show or hide the featured pager, animating the change.
     *
     * @param fragment the fragment whose list is moved.
     * @param show whether the featured pager should be shown.
     */
    /* package */static void animateFeaturedPager(final LevelUpAllLocationsListFragment fragment,
            final boolean show) {
        // The list's bottom margin acts as the state flag: 0 means the pager is shown, a negative
        // value means the list has been pulled up over it.
        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) fragment.mListView.getLayoutParams();
        final int pagerHeight;
        // A height of 0 means the pager has not been laid out yet, so the offset recorded by the
        // last animation (restored in onCreate after recreation) is used instead.
        if (fragment.mFeaturedPager.getHeight() == 0) {
            pagerHeight = fragment.mLastOffset;
        } else {
            pagerHeight = fragment.mFeaturedPager.getHeight();
        }

        final ObjectAnimator animator;
        if (show) {
            // Showing only acts when the list is currently pulled up. For example, with a 200 px
            // pager and a margin of -200, the margin is reset to 0 and the list slides from -200
            // back to 0. A margin of 0 means the pager is already shown, so no animation starts.
            if (layoutParams.bottomMargin < 0) {
                layoutParams.bottomMargin = 0;
                fragment.mListView.setLayoutParams(layoutParams);
                animator = ObjectAnimator.ofFloat(fragment.mListView, "translationY",
                        new float[] { -pagerHeight, 0.0F });
                // Recorded so that a later call can still move the list by the right amount while
                // the pager reports a height of 0.
                fragment.mLastOffset = pagerHeight;
            } else {
                animator = null;
            }
        } else if (layoutParams.bottomMargin == 0) {
            // Hiding only acts when the margin is 0. The margin is set to minus the pager height
            // and the list is translated up by the same amount, so a 200 px pager gives a margin
            // of -200 and a slide from 0 to -200.
            layoutParams.bottomMargin = -pagerHeight;
            fragment.mListView.setLayoutParams(layoutParams);
            animator = ObjectAnimator.ofFloat(fragment.mListView, "translationY",
                    new float[] { 0.0F, -pagerHeight });
            fragment.mLastOffset = pagerHeight;
        } else {
            animator = null;
        }

        // A null animator means the list was already in the requested state.
        if (null != animator) {
            animator.setDuration(300L);
            animator.start();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One loader is created per fragment instance and is handed to the featured pager adapter
        // on the first load.
        mImageLoader = ImageLoaderFactory.create(CoreUtils.requireNonNull(getActivity()));

        if (null != savedInstanceState) {
            // -1 means no category filter, and loadLocations leaves the category argument out in
            // that case. A missing offset reads as 0.
            mCategory = savedInstanceState.getInt(CATEGORY_KEY, -1);
            mLastOffset = savedInstanceState.getInt(LAST_OFFSET_KEY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops the controller's pending messages with code 0 so no paging happens while paused.
        // onResume schedules the next one again; the controller already exists by then because
        // onViewCreated runs first.
        mFeaturedPagerController.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        mFeaturedPagerController.scheduleNext();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so the selected category filter and the list offset used by animateFeaturedPager
        // survive recreation.
        outState.putInt(CATEGORY_KEY, mCategory);
        outState.putInt(LAST_OFFSET_KEY, mLastOffset);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A ListView header needs AbsListView layout params; matching the parent width lets the
        // featured layout span the list.
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView = (ListView) ViewFinder.find(view, android.R.id.list);

        final FrameLayout listHeader = new FrameLayout(getActivity());
        listHeader.setLayoutParams(layoutParams);
        View.inflate(getActivity(), Layout.levelup_places_list_featured, listHeader);

        // The footer stays in the list while more results load; like the header, it is added as
        // not selectable.
        loadingFooter = getLayoutInflater(savedInstanceState).inflate(
                Layout.levelup_places_list_loading_footer, mListView, false);
        // Because a header and a footer are added, the list wraps any adapter it is given in a
        // HeaderViewListAdapter, which onLocationsLoaded casts to.
        mListView.addHeaderView(listHeader, null, false);
        mListView.addFooterView(loadingFooter, null, false);

        mListView.setEmptyView(view.findViewById(android.R.id.empty));
        mListView.setOnScrollListener(new LocationsScrollListener(this, (byte) 0));

        final ViewPager featuredPager = (ViewPager) ViewFinder.find(listHeader,
                ResourceIds.levelup_places_list_featured_pager);
        mFeaturedPager = (ViewPager) ViewFinder.find(listHeader,
                ResourceIds.levelup_places_list_featured_pager);
        // The controller runs the automatic paging of the featured pager, started by scheduleNext
        // in onResume.
        mFeaturedPagerController = new FeaturedPagerController(featuredPager);

        // Content stays hidden until the first results arrive; onContentShown turns this into the
        // loading indicator.
        setContentShown(false);

        // Does nothing until latitude and longitude are known.
        loadLocations();
    }

    @Override
    public void onContentShown(final boolean input) {
        // The loading indicator is the inverse of the content: it is visible exactly while the
        // content is hidden.
        setLoadingShown(!input);
    }

    /**
     * Sets a search query to filter by.
     *
     * @param query a string to filter by
     */
    public void setSearchQuery(final String query) {
        mSearchQuery = query;

        // A null query is passed on to the loader as it is.
        loadLocations();
    }

    @Override
    public void onIndexSelected(final int newIndex) {
        // Selecting the index that is already active does nothing. A new index marks the callbacks
        // with needsRefresh before the loader is restarted, so the flag is set before the new
        // results are delivered.
        if (mCategory != newIndex) {
            mCategory = newIndex;
            loaderCallbacks.needsRefresh = true;
            loadLocations();
        }
    }

    @Override
    public void onLocationsLoaded(final List<ProximateLocation> results) {
        final View view = getView();
        final ListView listView = (ListView) ViewFinder.find(view, android.R.id.list);
        listView.setOnItemClickListener(onItemClickListener);

        // Builds the featured list in result order, skipping any merchant already taken and
        // stopping at five. For example, results from merchants A, A, B, C, D, E, F give A, B, C,
        // D, E.
        final List<ProximateLocation> categoryList = new ArrayList<ProximateLocation>();
        final Set<Long> addedLocations = new HashSet<Long>();
        for (final ProximateLocation location : results) {
            final long merchantId = location.location.getMerchantId();

            if (addedLocations.contains(merchantId)) {
                // Only one featured location per merchant
                continue;
            }

            categoryList.add(location);
            addedLocations.add(merchantId);
            if (categoryList.size() < 5) {
                // up to 5 items in paginator
                continue;
            }

            break;
        }

        final ViewPager featuredPager =
                (ViewPager) listView.findViewById(ResourceIds.levelup_places_list_featured_pager);
        final ItemPagerAdapter<ProximateLocation> featuredAdapter =
                (ItemPagerAdapter<ProximateLocation>) featuredPager.getAdapter();

        // The pager adapter is created on the first load only; later loads replace its items so
        // the pager keeps its adapter.
        if (null == featuredAdapter) {
            featuredPager.setAdapter(new FeaturedLocationPagerAdapter(CoreUtils
                    .requireNonNull(getActivity()), categoryList,
                    new LocationSelectionListener(this, (byte) 0),
                    CoreUtils.requireNonNull(mImageLoader)));
        } else {
            featuredAdapter.setItems(categoryList);
        }

        // Null on the first load, when a LocationAdapter wrapped in a DistanceHeaderAdapter is
        // installed. Later loads replace the items of the adapter that the header wrapper holds.
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();

        if (null == adapter) {
            final LocationAdapter baseAdapter = new LocationAdapter(
                    CoreUtils.requireNonNull(getActivity().getApplicationContext()));

            if (null != results) {
                baseAdapter.setItems(results);
            }

            listView.setAdapter(new DistanceHeaderAdapter(baseAdapter));
        } else {
            final ParcelableListAdapter<ProximateLocation> baseAdapter =
                    (ParcelableListAdapter<ProximateLocation>) adapter.getWrappedAdapter();
            baseAdapter.setItems(results);
        }
    }

    @Override
    protected void createItemClickListener() {
        onItemClickListener = new AllLocationsItemClickListener(this);
    }

    @Override
    protected void createLoaderCallbacks() {
        // Needs the item click listener to exist already, since requireNonNull rejects a null one,
        // so createItemClickListener must run first.
        loaderCallbacks = new ProximateLocationsLoaderCallbacks(this,
                CoreUtils.requireNonNull(onItemClickListener));
    }

    @Override
    protected void loadLocations() {
        if ((null != latitude)
                && (null != longitude)) {
            // Holds up to four entries: the two coordinates, the optional category and the query.
            final Bundle args = new Bundle(4);

            args.putDouble("latitude", latitude);
            args.putDouble("longitude", longitude);

            if (-1 != mCategory) {
                args.putInt("category", mCategory);
            }

            args.putString("search_query", mSearchQuery);
            // Restarting rather than initialising the loader makes each new argument set produce a
            // fresh load.
            getLoaderManager().restartLoader(ProximateLocationsLoaderCallbacks.LOADER_ID, args,
                    loaderCallbacks);
        }
    }
}
