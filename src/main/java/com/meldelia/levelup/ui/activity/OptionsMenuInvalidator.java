package com.meldelia.levelup.ui.activity;

import android.support.v4.app.FragmentManager;

/**
 * Invalidates the options menu.
 */
/* package */final class OptionsMenuInvalidator implements
        FragmentManager.OnBackStackChangedListener {

    /**
     * The activity.
     */
    /* package */final AllLocationsListActivity mActivity;

    /**
     * Create a new OptionsMenuInvalidator.
     *
     * @param activity the activity.
     */
    /* package */OptionsMenuInvalidator(final AllLocationsListActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        // Rebuilds the options menu each time this fires, so items reflect current state.
        mActivity.supportInvalidateOptionsMenu();
    }
}
