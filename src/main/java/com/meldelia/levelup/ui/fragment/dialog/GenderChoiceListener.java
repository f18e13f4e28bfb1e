/*
 * Handles a tap on a gender row: finds the owning picker fragment from the dialog, reports the
 * label at the tapped index, then dismisses it.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Reports the gender picked in an {@link AbstractGenderPickerDialogFragment} and closes it.
 */
final class GenderChoiceListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final AbstractGenderPickerDialogFragment fragment =
                DialogFragments.find(dialog, AbstractGenderPickerDialogFragment.class);

        // If no picker fragment is found, the tap is ignored.
        if (null != fragment) {
            fragment.onGenderSelected(fragment.genderLabels[which]);
            fragment.dismiss();
        }
    }
}
