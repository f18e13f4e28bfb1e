package com.meldelia.levelup.ui.fragment.registration;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.net.request.factory.UserRequestFactory;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractRegistrationSubmitCallback;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.EditTextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * First step of the registration flow: the user enters an email address, and the web service
 * tells whether it belongs to an account (then the user logs in) or not (then the user signs up).
 * The fragment must be added under the tag {@code AbstractRegistrationFragment.class.getName()}.
 */
public abstract class AbstractRegistrationFragment extends AbstractContentFragment {

    /**
     * Shows the login step for an existing account.
     *
     * @param emailAddress the email address entered.
     * @param registration the registration of the account.
     */
    protected abstract void showLoginFragment(String emailAddress, Registration registration);

    /**
     * Shows the sign up step for a new account.
     *
     * @param emailAddress the email address entered.
     */
    protected abstract void showSignUpFragment(String emailAddress);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submit();
            }
        });
    }

    /**
     * Looks up the registration of the entered email address, if it is not blank.
     */
    /* package */final void submit() {
        final EditText emailField =
                ViewFinder.findViewOrThrow(getView(), ResourceIds.levelup_user_email);
        final String email = EditTextValidator.getTrimmedText(emailField);

        // validateNotBlank() returns true on blank input, so the lookup starts only on false.
        if (!EditTextValidator.validateNotBlank(emailField, email)) {
            final FragmentActivity activity = getActivity();
            // The callback finds this fragment by tag instead of holding it, so the result
            // survives the fragment being recreated.
            LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(),
                    new UserRequestFactory(activity, null).buildRegistrationRequest(email),
                    new RegistrationCallback());
        }
    }

    /**
     * Continues with the login or sign up step.
     *
     * @param registration the registration found, or null if the address has no account.
     */
    /* package */final void onRegistered(final Registration registration) {
        // The address is read from the field again when the result arrives. This needs the view,
        // and it uses whatever the field holds at that moment.
        final String email = EditTextValidator.getTrimmedText(
                ViewFinder.<EditText>findViewOrThrow(getView(), ResourceIds.levelup_user_email));

        // A null registration means the address has no account, so the user signs up instead of
        // logging in.
        if (null != registration) {
            showLoginFragment(email, registration);
        } else {
            showSignUpFragment(email);
        }
    }

    /**
     * Passes the registration lookup result to the {@link AbstractRegistrationFragment}.
     */
    public static final class RegistrationCallback extends AbstractRegistrationSubmitCallback {

        /**
         * Creator of the callback.
         */
        public static final Parcelable.Creator<RegistrationCallback> CREATOR =
                creatorFor(RegistrationCallback.class);

        /**
         * Creates the callback.
         */
        public RegistrationCallback() {
            super();
        }

        /**
         * @param source the parcel to read.
         */
        public RegistrationCallback(final Parcel source) {
            super(source);
        }

        @Override
        public void onRegistered(final FragmentActivity activity,
                final Registration newRegistration) {
            final AbstractRegistrationFragment fragment =
                    (AbstractRegistrationFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag(AbstractRegistrationFragment.class.getName());
            // Both checks are needed, because onRegistered() reads the email field. A fragment
            // without a view drops the result.
            if (null != fragment && null != fragment.getView()) {
                fragment.onRegistered(newRegistration);
            }
        }
    }
}
