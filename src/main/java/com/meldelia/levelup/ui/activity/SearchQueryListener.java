package com.meldelia.levelup.ui.activity;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.meldelia.levelup.analytics.AnalyticsEvents;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.SearchViewUtils;
import com.meldelia.levelup.ui.widget.SavedStateSearchView;

/**
 * Listens for search query updates and alters the search filter accordingly.
 */
/* package */final class SearchQueryListener implements OnQueryTextListener {
    /**
     * The activity.
     */
    /* package */final AllLocationsListActivity mActivity;

    /**
     * The search view.
     */
    /* package */final SavedStateSearchView mSearchView;

    /**
     * Create a new SearchQueryListener.
     *
     * @param activity the activity.
     * @param searchView the search view.
     */
    /* package */SearchQueryListener(final AllLocationsListActivity activity,
            final SavedStateSearchView searchView) {
        mActivity = activity;
        mSearchView = searchView;
    }

    @Override
    public final boolean onQueryTextChange(final String newText) {
        // Filters on every change. Returning true marks the change as handled, so the search view
        // takes no default action.
        mActivity.filterLocations(newText);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        // On submit, only sends the analytics event with the query text; filtering already
        // happened as the text changed.
        AnalyticsEvents.sendEvent(mActivity, StringResourceIds.levelup_analytics_category_ui_action,
                CoreUtils.nonNull(mActivity.getString(
                        StringResourceIds.levelup_analytics_action_locations_search_performed)),
                query);
        // Hides the keyboard. Returning true keeps the search view from its default submit
        // handling.
        SearchViewUtils.hideSoftKeyboard(mSearchView);
        return true;
    }
}
