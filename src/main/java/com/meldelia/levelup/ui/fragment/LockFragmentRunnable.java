package com.meldelia.levelup.ui.fragment;

/**
 * A task that updates the lock indicators of an {@link AbstractLockFragment} while it is resumed.
 */
final class LockFragmentRunnable implements Runnable {
    /**
     * The {@link AbstractLockFragment} that will be updated.
     */
    final AbstractLockFragment mFragment;

    /**
     * Build a new {@link LockFragmentRunnable}.
     *
     * @param fragment the {@link AbstractLockFragment} to refresh when this task fires.
     */
    /* package */LockFragmentRunnable(final AbstractLockFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        // A posted task may fire after the fragment pauses; the check skips the update in that
        // case.
        if (mFragment.isResumed()) {
            mFragment.updateIndicators();
        }
    }
}
