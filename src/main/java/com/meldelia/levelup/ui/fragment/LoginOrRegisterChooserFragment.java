/*
 * Shows a landing screen with one button that starts the registration flow activity for a result.
 * When that flow returns RESULT_OK, the hosting activity is given the same result and finished;
 * other results with the flow's request code are ignored, and other request codes go to the
 * superclass.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.FlowType;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Landing screen fragment whose button starts the registration flow, which logs the user in or
 * signs them up. A completed flow finishes the hosting activity with {@link Activity#RESULT_OK}.
 */
public final class LoginOrRegisterChooserFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_login_or_register_chooser, container,
                false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(android.R.id.button1).setOnClickListener(
                new LoginOrRegisterClickListener(this));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        // Matches the request code passed in onButton1Clicked; any other code is left to the
        // superclass.
        if (FlowType.REGISTRATION_FLOW.matchesCode(requestCode)) {
            // Any other result code leaves the landing screen shown.
            if (Activity.RESULT_OK == resultCode) {
                // Set before finish() so the result is delivered to the activity that started this
                // one.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the registration flow.
     */
    /* package */void onButton1Clicked() {
        // Started from the fragment so the result comes back to this fragment's onActivityResult.
        startActivityForResult(IntentFactory.createIntentForResource(getActivity(),
                StringResourceIds.levelup_activity_registration_flow),
                FlowType.REGISTRATION_FLOW.code);
    }
}
