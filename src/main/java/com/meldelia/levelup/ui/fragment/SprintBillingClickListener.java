package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Submits the billing information once the fragment's callback has been set.
 */
final class SprintBillingClickListener implements View.OnClickListener {
    /** Owning fragment. */
    final AbstractAddSprintBillingFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    SprintBillingClickListener(final AbstractAddSprintBillingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(final View view) {
        // Clicks that come before carrierAccountCallback is set are ignored, so billing is never
        // submitted without it.
        if (null != fragment.carrierAccountCallback) {
            AbstractAddSprintBillingFragment.restartLastRequest(fragment);
        }
    }
}
