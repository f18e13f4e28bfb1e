package com.meldelia.levelup.ui.fragment;

import android.content.DialogInterface;

/**
 * Handles the "retry" button on {@link RequestRetryingErrorDialogFragment}.
 */
final class RetryRetryListener implements DialogInterface.OnClickListener {

    /**
     * The {@link RequestRetryingErrorDialogFragment}.
     */
    private final RequestRetryingErrorDialogFragment mFragment;

    /**
     * @param fragment the fragment propagated to the listener.
     */
    RetryRetryListener(final RequestRetryingErrorDialogFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only add a new worker if one isn't already running under the tag.
        if (mFragment.getFragmentManager().findFragmentByTag(
                mFragment.retryWorkerFragmentTag) == null) {
            mFragment.getFragmentManager().beginTransaction()
                    .add(LevelUpWorkerFragment.newInstance(mFragment.request,
                            mFragment.callback),
                            mFragment.retryWorkerFragmentTag).commitAllowingStateLoss();
        }
    }
}
