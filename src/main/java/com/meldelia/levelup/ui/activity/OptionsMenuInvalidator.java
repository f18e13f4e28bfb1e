package com.meldelia.levelup.ui.activity;

import android.support.v4.app.y;

/**
 * Invalidates the options menu.
 */
/* package */final class OptionsMenuInvalidator implements y {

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
    public final void a() {
        // Rebuilds the options menu each time this fires, so items reflect current state.
        mActivity.supportInvalidateOptionsMenu();
    }
}
