package com.meldelia.levelup.ui.fragment.registration;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.net.request.factory.AccessTokenRequestFactory;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractLoginSubmitCallback;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.EditTextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Login step of the registration flow: the user enters the password of an existing account. The
 * fragment must be added under the tag {@code AbstractLoginFragment.class.getName()}.
 */
public abstract class AbstractLoginFragment extends AbstractContentFragment {

    /**
     * Argument key of the {@link Registration}.
     */
    private static final String ARG_REGISTRATION = FragmentArgKeys.getArgumentKey(
            AbstractLoginFragment.class, "registration");

    /**
     * Argument key of the email address.
     */
    private static final String ARG_EMAIL = FragmentArgKeys.getArgumentKey(
            AbstractLoginFragment.class, "email");

    /**
     * Sets the arguments of this fragment.
     *
     * @param args the bundle to use as arguments.
     * @param registration the registration of the account.
     * @param email the email address of the account.
     */
    public final void setLoginArguments(final Bundle args, final Registration registration,
            final String email) {
        // Must run before the fragment is added, because the support library throws from
        // setArguments() once the fragment is active. The caller's bundle is filled in place, so
        // it can carry other keys too.
        args.putParcelable(ARG_REGISTRATION, registration);
        args.putString(ARG_EMAIL, email);
        setArguments(args);
    }

    /**
     * Called once the access token of the account has been stored.
     */
    protected abstract void onLoginSucceeded();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_login, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set on every view creation from the arguments, so the shown address is always the one
        // the login request sends.
        ViewFinder.<TextView>findViewOrThrow(view, ResourceIds.levelup_user_email).setText(
                getArguments().getString(ARG_EMAIL));
        view.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submit();
            }
        });
    }

    /**
     * Logs in with the entered password, if it is not blank.
     */
    /* package */final void submit() {
        final EditText passwordField = ViewFinder.findViewOrThrow(getView(), android.R.id.edit);
        final String password = passwordField.getText().toString();

        // validateNotBlank() returns true when the input is blank, so the request starts only on
        // false. The password is not trimmed, so spaces around it are sent as typed.
        if (!EditTextValidator.validateNotBlank(passwordField, password)) {
            final FragmentActivity activity = getActivity();
            // The callback holds no reference to this fragment and finds it by tag when the result
            // arrives, so a fragment recreated in the meantime still gets the result.
            LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(),
                    new AccessTokenRequestFactory(activity, null).buildLoginRequest(
                            getArguments().getString(ARG_EMAIL), password),
                    new LoginCallback());
        }
    }

    /**
     * Tells the {@link AbstractLoginFragment} that the login succeeded.
     */
    public static final class LoginCallback extends AbstractLoginSubmitCallback {

        /**
         * Creator of the callback.
         */
        public static final Parcelable.Creator<LoginCallback> CREATOR =
                creatorFor(LoginCallback.class);

        /**
         * Creates the callback.
         */
        public LoginCallback() {
            super();
        }

        /**
         * @param source the parcel to read.
         */
        public LoginCallback(final Parcel source) {
            super(source);
        }

        @Override
        public void onLoginSucceeded(final FragmentActivity activity) {
            // Looked up by the abstract class name, so a subclass added under any other tag never
            // hears of the login.
            final AbstractLoginFragment fragment =
                    (AbstractLoginFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag(AbstractLoginFragment.class.getName());
            // If the fragment is gone, the result is dropped. Unlike the other steps, no view is
            // required here.
            if (null != fragment) {
                fragment.onLoginSucceeded();
            }
        }
    }
}
