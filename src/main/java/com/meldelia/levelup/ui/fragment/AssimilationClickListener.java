/*
 * Routes clicks from the two standard buttons of an assimilation screen: the first submits through
 * the fragment's static submitAssimilation helper, the second ends the flow through
 * onAssimilationComplete, and clicks on any other view are ignored.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Click handling for assimilation.
 */
final class AssimilationClickListener implements View.OnClickListener {

    /**
     * The fragment to call back into.
     */
    private final AbstractAssimilationFragment fragment;

    AssimilationClickListener(
            final AbstractAssimilationFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(final View view) {
        // The dispatch depends only on the view id, so one listener instance can be set on both
        // buttons.
        switch (view.getId()) {

            case android.R.id.button1:
                AbstractAssimilationFragment.submitAssimilation(fragment);
                break;

            case android.R.id.button2:
                fragment.onAssimilationComplete();
                break;

            default:
                /*
                 * do nothing
                 */
                break;
        }
    }
}
