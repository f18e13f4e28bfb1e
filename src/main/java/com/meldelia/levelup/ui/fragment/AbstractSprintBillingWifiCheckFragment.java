/*
 * Checks on every resume whether a WiFi network is connected or connecting. If it is, it shows a
 * WiFi settings dialog as a child fragment, tagged with the dialog's class name so that only one
 * is shown at a time. If no WiFi network is up, it calls the subclass's onNetworkUnavailable
 * instead. The dialog reports back through onWifiSettingsConfirmed.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.ui.StringResourceIds;

/** Checks the WiFi connection before Sprint WiFi billing. */
public abstract class AbstractSprintBillingWifiCheckFragment extends AbstractContentFragment {

    /** Called when the user is done dealing with WiFi settings. */
    public abstract void onWifiSettingsConfirmed();

    /** Called if {@link ConnectivityManager} indicates no WiFi network is available. */
    public abstract void onNetworkUnavailable();

    @Override
    public void onResume() {
        super.onResume();

        @SuppressWarnings("deprecation")
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo wifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // getNetworkInfo returns null when the device has no WiFi type, and that case counts as
        // unavailable, the same as a disconnected network.
        final boolean wifiIsAvailableOrWillBeable =
                (wifi != null) && wifi.isConnectedOrConnecting();

        if (wifiIsAvailableOrWillBeable) {

            FragmentManager fm = getChildFragmentManager();
            // The tag lookup keeps a second dialog from being stacked when the fragment resumes
            // while the first is still attached, for example after recreation has restored it.
            if (fm.findFragmentByTag(AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragmentImpl.class.getName())
                    == null) {

                String title =
                        getString(StringResourceIds.levelup_payment_type_sprint_wifi_dialog_title);
                String message =
                        getString(StringResourceIds.levelup_payment_type_sprint_wifi_dialog_message);

                AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragmentImpl frag =
                        new AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragmentImpl();
                frag.putTitleAndMessage(new Bundle(), title, message);
                frag.show(getChildFragmentManager(),
                        AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragmentImpl.class.getName());
            }
        } else {
            onNetworkUnavailable();
        }
    }
}
