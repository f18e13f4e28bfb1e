package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.meldelia.levelup.analytics.AnalyticsEvents;
import com.meldelia.levelup.core.util.NullUtils;
import com.meldelia.levelup.ui.R;

/**
 * Keeps track of the position the user has scrolled to; when the position changes and the search
 * query differs from the last one reported, sends an analytics event with the search query.
 */
final class LocationsScrollListener extends AbstractLocationsScrollListener {

    /** Last position we scrolled to. */
    private int lastScrollPosition;
    /** Last query we searched. */
    private String lastSearchedQuery;

    /** Owning fragment. */
    final LevelUpAllLocationsListFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    private LocationsScrollListener(final LevelUpAllLocationsListFragment owner) {
        super(owner);
        fragment = owner;
    }

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param unused not used.
     */
    LocationsScrollListener(final LevelUpAllLocationsListFragment owner, final byte unused) {
        this(owner);
    }

    @Override
    public void onScroll(final AbsListView view, final int first, final int visible, final int total) {
        super.onScroll(view, first, visible, total);
        // The position is the index just past the last visible row: first 10 with 5 visible gives
        // 15.
        final int currentPosition = first + visible;
        // Nothing is tracked without a search query, so lastScrollPosition changes only while a
        // search is active.
        if (!TextUtils.isEmpty(fragment.mSearchQuery)) {
            final boolean isScrollPositionChanged = currentPosition != lastScrollPosition;
            // This is updated on every scroll during a search, even when no event is sent.
            lastScrollPosition = currentPosition;
            // An event is sent only when the position really moved and the query differs from the
            // last one reported, so the same query is never reported twice in a row.
            if (isScrollPositionChanged && fragment.mSearchQuery != null
                    && !fragment.mSearchQuery.equals(lastSearchedQuery)) {
                final Context context = NullUtils.nonNull(fragment.getActivity());
                AnalyticsEvents.sendEvent(context, NullUtils.nonNull(context
                        .getString(R.string.levelup_analytics_category_ui_action)), NullUtils
                        .nonNull(context
                                .getString(R.string.levelup_analytics_action_locations_search_performed)),
                        fragment.mSearchQuery, null);
                // The query is remembered so that further scrolling over the same results does not
                // resend the event.
                lastSearchedQuery = fragment.mSearchQuery;
            }
        }
    }
}
