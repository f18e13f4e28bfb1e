package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Records a click on the abort button of an {@link AbstractRetryingBasicDialogFragment}, which
 * acts on it when it is dismissed.
 */
final class AbortRetryListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final AbstractRetryingBasicDialogFragment fragment;

    /**
     * @param fragment the dialog fragment.
     */
    AbortRetryListener(final AbstractRetryingBasicDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only records the click for later. Both the flag and the button index are stored, and
        // nothing else happens in this handler.
        fragment.abortClicked = true;
        fragment.which = which;
    }
}
