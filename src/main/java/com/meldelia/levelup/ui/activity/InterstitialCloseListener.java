package com.meldelia.levelup.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * A {@code OnClickListener} that finishes out of the
 * {@link InterstitialActivity}.
 */
/* package */final class InterstitialCloseListener implements
        OnClickListener {

    /**
     * The activity.
     */
    /* package */final InterstitialActivity mActivity;

    /**
     * Create a new InterstitialCloseListener.
     * 
     * @param activity the activity.
     */
    /* package */InterstitialCloseListener(final InterstitialActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Finishes without setting a result, so a caller waiting for one receives RESULT_CANCELED.
        mActivity.finish();
    }
}
