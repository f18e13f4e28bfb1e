package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Records a click on the retry button of an {@link AbstractRetryingBasicDialogFragment}, which
 * acts on it when it is dismissed.
 */
final class RetryListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final AbstractRetryingBasicDialogFragment fragment;

    /**
     * @param fragment the dialog fragment.
     */
    RetryListener(final AbstractRetryingBasicDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.retryClicked = true;
        // Retry and abort write the same field, so the last button clicked is the index recorded.
        fragment.which = which;
    }
}
