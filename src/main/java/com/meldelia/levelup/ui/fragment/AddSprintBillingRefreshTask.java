package com.meldelia.levelup.ui.fragment;

/**
 * Clears the scheduled poll flag and restarts the worker request for the current stage.
 */
final class AddSprintBillingRefreshTask implements Runnable {
    /**
     * The {@link AbstractAddSprintBillingFragment} hosting the reload.
     */
    final AbstractAddSprintBillingFragment mFragment;

    /**
     * Build a new {@link AddSprintBillingRefreshTask}.
     *
     * @param fragment the {@link AbstractAddSprintBillingFragment} hosting the reload.
     */
    /* package */AddSprintBillingRefreshTask(final AbstractAddSprintBillingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        // Mark the scheduled poll as done.
        mFragment.scheduledPoll = false;

        // The poll flag is cleared before the restart, so the fragment no longer sees a poll
        // pending while the request for the current stage runs.
        mFragment.requestCarrierAccount(mFragment.stage);
    }
}
