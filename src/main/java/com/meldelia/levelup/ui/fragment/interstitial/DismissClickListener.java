package com.meldelia.levelup.ui.fragment.interstitial;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Dismisses an interstitial by finishing its activity.
 */
final class DismissClickListener implements View.OnClickListener {

    /**
     * The fragment that shows the interstitial.
     */
    final Fragment fragment;

    /**
     * @param fragment the fragment that shows the interstitial.
     */
    DismissClickListener(final Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Finishing the whole activity is how this button dismisses the interstitial.
        fragment.getActivity().finish();
    }
}
