package com.meldelia.levelup.ui.activity;

import com.actionbarsherlock.view.CollapsibleActionView;
import com.meldelia.levelup.ui.fragment.LevelUpAllLocationsListFragment;

/**
 * Forwards action view expand and collapse events to the locations list fragment.
 */
public final class ActionViewExpansionListener implements CollapsibleActionView {
    /**
     * The activity.
     */
    /* package */final AllLocationsListActivity mActivity;

    /**
     * Create a new ActionViewExpansionListener.
     * 
     * @param activity the activity.
     */
    protected ActionViewExpansionListener(final AllLocationsListActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onActionViewExpanded() {
        // The fragment may be absent, in which case expand and collapse events are dropped.
        final LevelUpAllLocationsListFragment fragment = mActivity.getAllLocationsListFragment();
        if (null != fragment) {
            fragment.mCollapsibleActionView.onActionViewExpanded();
        }
    }

    @Override
    public final void onActionViewCollapsed() {
        final LevelUpAllLocationsListFragment fragment = mActivity.getAllLocationsListFragment();
        if (null != fragment) {
            fragment.mCollapsibleActionView.onActionViewCollapsed();
        }
    }
}
