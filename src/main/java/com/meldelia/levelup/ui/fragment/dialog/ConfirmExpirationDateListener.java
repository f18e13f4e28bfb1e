package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Reports the year and month picked in an {@link AbstractExpirationDatePickerDialogFragment}.
 */
final class ConfirmExpirationDateListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final AbstractExpirationDatePickerDialogFragment fragment;

    /**
     * @param fragment the dialog fragment.
     */
    ConfirmExpirationDateListener(final AbstractExpirationDatePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The month picker's value is passed on unconverted, so its range must be 1-12, as
        // ExpirationDateCallback expects.
        fragment.onExpirationDateSelected(fragment.yearPicker.getValue(),
                fragment.monthPicker.getValue());
    }
}
