/*
 * Negative-button handler for the basic assimilation dialog in registration. Pressing it finishes
 * the fragment's host activity, which leaves the registration flow.
 */
package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;

/* package */class RegisterFlowBasicNegativeListener implements DialogInterface.OnClickListener {
    /**
     * The fragment.
     */
    final RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment fragment;

    /**
     * Constructs a new RegisterFlowBasicNegativeListener.
     * 
     * @param fragment the fragment
     */
    RegisterFlowBasicNegativeListener(
            final RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The fragment must still be attached, since its activity is looked up at click time.
        fragment.getActivity().finish();
    }
}
