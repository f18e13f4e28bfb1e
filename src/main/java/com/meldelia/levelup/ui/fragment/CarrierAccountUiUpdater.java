package com.meldelia.levelup.ui.fragment;

/**
 * Updates the fragment from the UI thread once the carrier account request has been prepared.
 */
final class CarrierAccountUiUpdater implements Runnable {
    /**
     * The parent request task.
     */
    private final CarrierAccountRequestTask outer;

    CarrierAccountUiUpdater(final CarrierAccountRequestTask thisOuter) {
        outer = thisOuter;
    }

    @Override
    public void run() {
        // The ready flag is set even when detached; only the progress indicator needs the fragment
        // added.
        outer.fragment.evUrlRequestProcessed = true;
        if (outer.fragment.isAdded()) {
            outer.fragment.setContentShown(true);
        }
    }
}
