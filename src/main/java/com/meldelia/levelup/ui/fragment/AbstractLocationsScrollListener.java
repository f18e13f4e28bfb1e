package com.meldelia.levelup.ui.fragment;

import android.widget.AbsListView;

/**
 * Raises the location limit of an {@link AbstractNearbyLocationsListFragment} when the list is
 * scrolled past it, so the next page of locations is loaded.
 */
abstract class AbstractLocationsScrollListener implements AbsListView.OnScrollListener {

    /**
     * The list fragment.
     */
    private final AbstractNearbyLocationsListFragment mFragment;

    /**
     * @param fragment the list fragment.
     */
    AbstractLocationsScrollListener(final AbstractNearbyLocationsListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onScroll(final AbsListView view, final int first, final int visible,
            final int total) {
        // first + visible counts the rows up to the last visible one; for example, first 10 with 8
        // visible passes 18.
        mFragment.expandLimit(first + visible);
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Nothing to do: only the scroll position matters.
    }
}
