/*
 * Click handler on the select-payment-type step of registration. A click moves the flow on to the
 * user info step and keeps the current flow state.
 */
package com.meldelia.levelup.ui.activity;

import android.view.View;

import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;

/* package */class SelectPaymentTypeClickListener implements View.OnClickListener {
    /**
     * The fragment.
     */
    final RegistrationFlowActivity.SelectPaymentTypeFragmentImpl fragment;

    /**
     * Constructs a new SelectPaymentTypeClickListener.
     * 
     * @param fragment the fragment
     */
    /* package */SelectPaymentTypeClickListener(
            final RegistrationFlowActivity.SelectPaymentTypeFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // showStep gets the AbstractUserInfoFragment class name as the step to show, the
        // activity's current flow state, and false. The host must be a RegistrationFlowActivity
        // for the cast to succeed.
        RegistrationFlowActivity.showStep(fragment.getActivity(),
                ((RegistrationFlowActivity) fragment.getActivity()).getFlowState(),
                AbstractUserInfoFragment.class.getName(), false);
    }

}
