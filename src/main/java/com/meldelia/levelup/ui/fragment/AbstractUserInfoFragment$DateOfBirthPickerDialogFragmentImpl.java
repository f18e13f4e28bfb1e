/*
 * Receives the date chosen in the dialog and forwards it, together with the parent fragment, to
 * AbstractUserInfoFragment.onDateOfBirthPicked, which shows it in the date-of-birth field.
 */
package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.fragment.dialog.AbstractDateOfBirthPickerDialogFragment;

import java.util.Date;

/**
 * Show a date of birth picker dialog.
 */
public final class AbstractUserInfoFragment$DateOfBirthPickerDialogFragmentImpl
        extends AbstractDateOfBirthPickerDialogFragment {
    @Override
    public final void onDateOfBirthSet(final Date date) {
        // The cast relies on the dialog having been shown on an AbstractUserInfoFragment's child
        // fragment manager; any other parent throws ClassCastException.
        final AbstractUserInfoFragment parent =
                (AbstractUserInfoFragment) getParentFragment();

        AbstractUserInfoFragment.onDateOfBirthPicked(parent, date);
    }
}
