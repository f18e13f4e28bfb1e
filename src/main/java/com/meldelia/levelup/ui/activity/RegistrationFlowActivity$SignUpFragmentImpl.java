package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractSignUpFragment;

/**
 * Sign up step of the {@link RegistrationFlowActivity}; once the new account is logged in, the
 * flow moves on to the payment type step.
 */
public final class RegistrationFlowActivity$SignUpFragmentImpl extends AbstractSignUpFragment {

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The app name is put into the title's format string.
        getActivity().setTitle(getString(StringResourceIds.levelup_title_sign_up_format,
                getString(StringResourceIds.app_name)));
    }

    @Override
    protected void onSignUpSucceeded() {
        // Popping the back stack detaches this step, so the activity is kept from here.
        final FragmentActivity activity = getActivity();
        // The user is logged in from here on, however the remaining optional steps end.
        activity.setResult(Activity.RESULT_OK);
        // Back must not return to the steps before the account existed.
        RegistrationFlowActivity.clearBackStack(activity);
        // false: the payment type step is not put on the now empty back stack, so Back from it
        // leaves the flow.
        RegistrationFlowActivity.showFragment(activity,
                new RegistrationFlowActivity.SelectPaymentTypeFragmentImpl(),
                AbstractSelectPaymentTypeFragment.class.getName(), false);
    }
}
