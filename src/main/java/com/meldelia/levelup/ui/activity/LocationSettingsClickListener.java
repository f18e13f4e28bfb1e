package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.Settings;

import com.meldelia.levelup.ui.activity.AbstractLocationListActivity.LocationErrorDialogFragment;

/**
 * OnClickListener that starts the location settings activity when a dialog button is clicked.
 */
/* package */final class LocationSettingsClickListener implements OnClickListener {
    /**
     * The LocationErrorDialogFragment.
     */
    /* package */final LocationErrorDialogFragment mLocationErrorDialogFragment;

    /**
     * Create a new LocationSettingsClickListener.
     *
     * @param locationErrorDialogFragment The current fragment.
     */
    /* package */LocationSettingsClickListener(
            final LocationErrorDialogFragment locationErrorDialogFragment) {
        this.mLocationErrorDialogFragment = locationErrorDialogFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Every button opens the system location settings; the dialog is not dismissed here.
        final Intent in = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mLocationErrorDialogFragment.startActivity(in);
    }
}
