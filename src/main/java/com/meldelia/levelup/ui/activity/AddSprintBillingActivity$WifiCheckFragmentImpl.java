/*
 * Both outcomes of the Wi-Fi check lead to billing: each casts the host to
 * AddSprintBillingActivity and calls showBilling.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;

/**
 * Implementation of {@link AbstractSprintBillingWifiCheckFragment}: either way, billing goes on.
 */
public final class AddSprintBillingActivity$WifiCheckFragmentImpl extends
        AbstractSprintBillingWifiCheckFragment {

    @Override
    public void onWifiSettingsConfirmed() {
        AddSprintBillingActivity.showBilling((AddSprintBillingActivity) getActivity());
    }

    @Override
    public void onNetworkUnavailable() {
        // showBilling skips the swap when the billing fragment is already added, so running both
        // callbacks adds it only once.
        AddSprintBillingActivity.showBilling((AddSprintBillingActivity) getActivity());
    }
}
