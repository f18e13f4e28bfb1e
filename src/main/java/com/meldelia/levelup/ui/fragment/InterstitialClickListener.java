package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.core.model.Interstitial;

/**
 * Shows an interstitial when the view is clicked and then clears it from the fragment.
 */
/* package */final class InterstitialClickListener implements View.OnClickListener {
    /**
     * The {@link AbstractReceiptFragment} we call back to.
     */
    final AbstractReceiptFragment mFragment;

    /**
     * The {@link Interstitial} to open when the view is clicked.
     */
    final Interstitial mInterstitial;

    /**
     * Build a new {@link InterstitialClickListener}.
     *
     * @param fragment the {@link AbstractReceiptFragment} to callback.
     * @param interstitial the {@link Interstitial} to open when the view is clicked.
     */
    /* package */InterstitialClickListener(final AbstractReceiptFragment fragment,
            final Interstitial interstitial) {
        mFragment = fragment;
        mInterstitial = interstitial;
    }

    @Override
    public void onClick(final View v) {
        // Shown before it is cleared. The listener keeps its own reference, so a later click opens
        // the same interstitial again.
        mFragment.showInterstitial(mInterstitial);
        // Remove the interstitial we just opened.
        mFragment.setInterstitial(null);
    }
}
