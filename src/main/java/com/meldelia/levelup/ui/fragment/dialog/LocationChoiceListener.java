package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.util.LocationTitles;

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
            // Locations with an empty display name have no row, so the row counts only the others.
            int row = 0;
            for (final Location location : fragment.locations) {
                if (TextUtils.isEmpty(LocationTitles.getDisplayName(location, fragment.getActivity()))) {
                    continue;
                }
                // Example: if locations 0 and 2 have names and location 1 has none, row 1 selects
                // location 2.
                if (row == which) {
                    fragment.onLocationSelected(location);
                    break;
                }
                row++;
            }
            // The dialog is dismissed even when no row matches which. In that case no location is
            // reported.
            fragment.dismiss();
        }
    }
}
