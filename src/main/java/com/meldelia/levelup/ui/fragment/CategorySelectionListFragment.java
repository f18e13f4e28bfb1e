/*
 * Shows categories from a loaded cursor as a list-navigation spinner in the action bar. onCreate
 * builds a CursorLayoutAdapter on the action bar's themed context, wraps it in a CategoryAdapter
 * together with the all-locations string, and registers a back-stack listener that onDestroy
 * removes. Once a non-empty cursor arrives, the title is hidden, list navigation is switched on
 * with the wrapped adapter, and any stored navigationPosition is selected again. onCursorReset
 * takes the cursor out of the inner adapter.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.ActionBar;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.adapter.CategoryAdapter;
import com.meldelia.levelup.ui.adapter.CursorLayoutAdapter;

/**
 * Displays and selects a category.
 */
public final class CategorySelectionListFragment
        extends AbstractCategorySelectionFragment {
    /**
     * The backstack listener.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener =
            new CategoryNavigationRestorer(this);

    /**
     * Spinner adapter for actionbar category manipulation.
     */
    CategoryAdapter
            mLocationsAdapter;

    /**
     * Adapter for CursorLayouts.
     */
    private CursorLayoutAdapter mCategoryAdapter;

    /**
     * The navigation listener for the selection list.
     */
    final ActionBar.OnNavigationListener mNavigationListener =
            new CategoryNavigationListener(this);

    /**
     * {@inheritDoc}.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSherlockActivity().getSupportActionBar();

        // Registered here and removed in onDestroy; keeping the two paired stops the listener from
        // staying on the manager after this fragment is gone.
        getFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        // The action bar's themed context is used so the spinner rows match the action bar's
        // theme; it is checked to be non-null before any adapter is built.
        final Context appContext = CoreUtils.checkNotNull(actionBar.getThemedContext());

        mCategoryAdapter =
                new CursorLayoutAdapter(appContext,
                        Layout.levelup_list_item_locations_categories_item);

        // CHECKSTYLE.OFF: LineLength
        mLocationsAdapter =
                new CategoryAdapter(appContext, mCategoryAdapter,
                        StringResourceIds.levelup_locations_list_navigation_all_locations);
        // CHECKSTYLE.ON: LineLength
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onDestroy() {
        // Removed before super.onDestroy() while getFragmentManager() still returns the manager
        // the listener was added to.
        getFragmentManager().removeOnBackStackChangedListener(mBackStackListener);

        super.onDestroy();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected final void onCursorLoaded(final Cursor cursor) {
        CoreUtils.checkNotNull(mCategoryAdapter).swapCursor(cursor);

        // An empty cursor leaves the action bar as it is, with no list navigation installed.
        if (cursor.getCount() > 0) {
            final ActionBar actionBar = getSherlockActivity().getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            actionBar.setListNavigationCallbacks(mLocationsAdapter, mNavigationListener);

            // Integer.MIN_VALUE marks that no position is stored, so the action bar keeps its
            // default selection.
            if (Integer.MIN_VALUE != navigationPosition) {
                actionBar.setSelectedNavigationItem(navigationPosition);
            }
        }
    }

    @Override
    protected final void onCursorReset() {
        // Swapping in null lets the adapter drop the cursor that the loader is releasing.
        CoreUtils.checkNotNull(mCategoryAdapter).swapCursor(null);
    }
}
