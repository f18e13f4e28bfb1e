package com.meldelia.levelup.ui.activity;

import android.support.v4.view.bq;

import com.actionbarsherlock.app.ActionBar;

/**
 * The page change listener.
 */
/* package */class RewardsTabChangeListener extends bq {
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
    public void a(final int position) {
        // Keeps the selected action bar tab in step with the page swiped to.
        actionBar.setSelectedNavigationItem(position);
    }
}
