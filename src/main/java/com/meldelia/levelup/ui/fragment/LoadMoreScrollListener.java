package com.meldelia.levelup.ui.fragment;

import android.widget.AbsListView;

/**
 * Asks a {@link LevelUpLocationsListFragment} for more locations when the end of its list is
 * shown.
 */
final class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    /**
     * The list fragment.
     */
    final LevelUpLocationsListFragment fragment;

    /**
     * @param owner the list fragment.
     */
    LoadMoreScrollListener(final LevelUpLocationsListFragment owner) {
        fragment = owner;
    }

    /**
     * More is asked for whenever first + visible reaches total. For example, with 15 rows and rows
     * 10 to 14 shown, 10 + 5 >= 15. Every scroll event while the end stays in view calls loadMore
     * again. An empty list (total 0) never does.
     */
    @Override
    public void onScroll(final AbsListView view, final int first, final int visible,
            final int total) {
        // The last row is shown.
        if (total > 0 && first + visible >= total) {
            fragment.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Nothing to do: only the scroll position matters.
    }
}
