/*
 * Receives the gender label chosen in the dialog and forwards it, with the parent fragment, to
 * AbstractUserInfoFragment.onGenderPicked, which shows the label as is.
 */
package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.fragment.dialog.AbstractGenderPickerDialogFragment;

/**
 * Show a gender picker dialog.
 */
public final class AbstractUserInfoFragment$GenderPickerDialogFragmentImpl
        extends AbstractGenderPickerDialogFragment {
    @Override
    public final void onGenderSelected(final String gender) {
        // The cast only holds when the dialog was shown from an AbstractUserInfoFragment's child
        // fragment manager, as showGenderPicker does.
        final AbstractUserInfoFragment parent =
                (AbstractUserInfoFragment) getParentFragment();

        AbstractUserInfoFragment.onGenderPicked(parent, gender);
    }
}
