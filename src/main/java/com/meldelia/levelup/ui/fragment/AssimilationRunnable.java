package com.meldelia.levelup.ui.fragment;

/**
 * Runs the primary action of an {@link AbstractAssimilationFragment}.
 */
final class AssimilationRunnable implements Runnable {
    /**
     * The associated fragment.
     */
    private final AbstractAssimilationFragment fragment;

    AssimilationRunnable(final AbstractAssimilationFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        // Runs the same primary action as the first button, for posting to a handler or view.
        AbstractAssimilationFragment.submitAssimilation(fragment);
    }
}
