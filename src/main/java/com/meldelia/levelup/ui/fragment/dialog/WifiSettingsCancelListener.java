package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Reports the Cancel button of an {@link AbstractWifiSettingsDialogFragment}, whose click does
 * not reach {@link AbstractWifiSettingsDialogFragment#onCancel(DialogInterface)}.
 */
final class WifiSettingsCancelListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final AbstractWifiSettingsDialogFragment fragment;

    /**
     * @param fragment the dialog fragment.
     */
    WifiSettingsCancelListener(final AbstractWifiSettingsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // A button click does not reach onCancel, so the cancel is reported here directly.
        fragment.onWifiSettingsCancelled();
    }
}
