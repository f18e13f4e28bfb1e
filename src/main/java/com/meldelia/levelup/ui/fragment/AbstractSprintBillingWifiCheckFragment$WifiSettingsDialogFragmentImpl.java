/*
 * Dialog shown as a child of AbstractSprintBillingWifiCheckFragment. When its cancel callback
 * fires, it looks up its parent fragment and calls onWifiSettingsConfirmed on it.
 */
package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.fragment.dialog.AbstractWifiSettingsDialogFragment;

/** The "go to Wifi Settings" fragment (impl). */
public class AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragmentImpl
            extends
                AbstractWifiSettingsDialogFragment {
        @Override
        protected final void onWifiSettingsCancelled() {
    
            // The cast only works when the dialog was shown through the parent's child fragment
            // manager, as onResume does; any other parent throws ClassCastException.
            final AbstractSprintBillingWifiCheckFragment frag =
                    (AbstractSprintBillingWifiCheckFragment) getParentFragment();
            frag.onWifiSettingsConfirmed();
        }
    }
