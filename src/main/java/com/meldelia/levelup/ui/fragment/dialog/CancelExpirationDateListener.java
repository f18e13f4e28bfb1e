package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Closes an {@link AbstractExpirationDatePickerDialogFragment} without choosing a date.
 */
final class CancelExpirationDateListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final AbstractExpirationDatePickerDialogFragment fragment;

    /**
     * @param fragment the dialog fragment.
     */
    CancelExpirationDateListener(final AbstractExpirationDatePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Dismissing without calling onExpirationDateSelected means no date is reported for this
        // button.
        fragment.dismiss();
    }
}
