package com.meldelia.levelup.ui.fragment;

import android.content.DialogInterface;

/**
 * Handles the dismiss button on {@link RequestRetryingErrorDialogFragment}.
 *
 * @see DialogInterface.OnClickListener
 */
final class RetryDismissListener implements DialogInterface.OnClickListener {

    /**
     * The {@link RequestRetryingErrorDialogFragment}.
     */
    private final RequestRetryingErrorDialogFragment mFragment;

    /**
     * @param fragment the fragment propagated to the listener.
     */
    RetryDismissListener(final RequestRetryingErrorDialogFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Dismissing only closes the activity when the fragment was set up to do so.
        if (mFragment.finishOnDismiss) {
            mFragment.getActivity().finish();
        }
    }
}
