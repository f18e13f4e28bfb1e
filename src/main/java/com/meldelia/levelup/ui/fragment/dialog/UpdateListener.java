package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Opens the app's store page from an {@link UpdateRequiredDialogFragment}.
 */
final class UpdateListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final UpdateRequiredDialogFragment fragment;

    /**
     * @param fragment the dialog fragment.
     */
    UpdateListener(final UpdateRequiredDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The activity is finished after this call whether or not a store could be opened.
        fragment.openStorePage();
    }
}
