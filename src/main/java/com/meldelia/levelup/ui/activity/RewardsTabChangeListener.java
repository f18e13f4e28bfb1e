/*
 * Keeps the action bar's selected tab in step with the rewards ViewPager. When a page is swiped
 * into view, the tab at the same index is selected.
 */
package com.meldelia.levelup.ui.activity;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

/**
 * The page change listener.
 */
/* package */class RewardsTabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * The activity.
     */
    final RewardsActivity activity;

    /**
     * The action bar.
     */
    final ActionBar actionBar;

    RewardsTabChangeListener(final RewardsActivity activity,
            final ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(final int position) {
        // Page and tab indexes must match one to one; for example, selecting page 2 selects
        // navigation item 2.
        actionBar.setSelectedNavigationItem(position);
    }
}
