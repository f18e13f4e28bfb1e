package com.meldelia.levelup.ui.fragment;

import com.actionbarsherlock.view.CollapsibleActionView;
import com.meldelia.levelup.core.util.EnvironmentUtils;

/**
 * Listens for expand/collapse on the search view.
 */
public final class SearchActionViewListener implements CollapsibleActionView {
    /** Owning fragment. */
    final LevelUpAllLocationsListFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    private SearchActionViewListener(final LevelUpAllLocationsListFragment owner) {
        fragment = owner;
    }

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param unused not used.
     */
    SearchActionViewListener(final LevelUpAllLocationsListFragment owner, final byte unused) {
        this(owner);
    }

    @Override
    public void onActionViewCollapsed() {
        // When action views are not supported, neither callback moves the featured pager.
        if (EnvironmentUtils.isActionViewSupported()) {
            LevelUpAllLocationsListFragment.animateFeaturedPager(fragment, true);
        }
    }

    @Override
    public void onActionViewExpanded() {
        if (EnvironmentUtils.isActionViewSupported()) {
            // The featured pager is hidden while the search view is expanded and shown again when
            // it collapses.
            LevelUpAllLocationsListFragment.animateFeaturedPager(fragment, false);
        }
    }
}
