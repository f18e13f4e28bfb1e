/*
 * Sets the login title once the activity exists, and ends the flow through continueRegistration,
 * which sets RESULT_OK and finishes the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.registration.AbstractLoginFragment;

/**
 * Login step of the {@link RegistrationFlowActivity}; a successful login ends the flow.
 */
public final class RegistrationFlowActivity$LoginFragmentImpl extends AbstractLoginFragment {

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringResourceIds.levelup_title_login);
    }

    @Override
    protected void onLoginSucceeded() {
        // This skips the payment type, user info and assimilation steps, which follow only a sign
        // up.
        RegistrationFlowActivity.continueRegistration((RegistrationFlowActivity) getActivity());
    }
}
