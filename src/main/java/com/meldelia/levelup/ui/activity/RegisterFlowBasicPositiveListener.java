/*
 * Positive-button handler for the basic assimilation dialog in registration. Pressing it resumes
 * the registration flow on the host activity.
 */
package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;

/* package */class RegisterFlowBasicPositiveListener implements DialogInterface.OnClickListener {
    /**
     * The fragment.
     */
    final RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment fragment;

    /**
     * Constructs a new RegisterFlowBasicPositiveListener.
     * 
     * @param fragment the fragment
     */
    RegisterFlowBasicPositiveListener(
            final RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The cast requires the dialog to be hosted by RegistrationFlowActivity. Any other host
        // makes this line throw ClassCastException.
        RegistrationFlowActivity.continueRegistration((RegistrationFlowActivity) fragment.getActivity());
    }
}
