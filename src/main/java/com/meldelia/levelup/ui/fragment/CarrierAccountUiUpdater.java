package com.meldelia.levelup.ui.fragment;

/**
 * Updates the fragment from the UI thread once the carrier account request has been prepared.
 */
final class CarrierAccountUiUpdater implements Runnable {
    /**
     * The parent request task.
     */
    private final CarrierAccountRequestTask task;

    CarrierAccountUiUpdater(final CarrierAccountRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The ready flag is set even when detached; only the progress indicator needs the fragment
        // added.
        task.fragment.evUrlRequestProcessed = true;
        if (task.fragment.isAdded()) {
            task.fragment.setContentShown(true);
        }
    }
}
