package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Reports the location picked in an {@link AbstractFavoriteLocationPickerDialogFragment} and
 * closes it.
 */
final class LocationChoiceListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final AbstractFavoriteLocationPickerDialogFragment fragment =
                DialogFragments.find(dialog, AbstractFavoriteLocationPickerDialogFragment.class);

        if (null != fragment) {
            fragment.onLocationSelected(fragment.locations.get(which));
            fragment.dismiss();
        }
    }
}
