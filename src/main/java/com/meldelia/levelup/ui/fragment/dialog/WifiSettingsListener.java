package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system Wi-Fi settings from an {@link AbstractWifiSettingsDialogFragment}.
 */
final class WifiSettingsListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final AbstractWifiSettingsDialogFragment fragment;

    /**
     * @param fragment the dialog fragment.
     */
    WifiSettingsListener(final AbstractWifiSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The activity is started from the fragment, so the settings screen opens over the host
        // activity.
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
