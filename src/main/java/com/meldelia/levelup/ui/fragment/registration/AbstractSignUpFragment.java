package com.meldelia.levelup.ui.fragment.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.factory.AccessTokenRequestFactory;
import com.meldelia.levelup.core.net.request.factory.UserRequestFactory;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.UsersColumns;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractLoginSubmitCallback;
import com.meldelia.levelup.ui.callback2.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.EditTextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign up step of the registration flow: the user enters a name and a password, the account is
 * created and then logged in. The fragment must be added under the tag
 * {@code AbstractSignUpFragment.class.getName()}.
 */
public abstract class AbstractSignUpFragment extends AbstractContentFragment {

    /**
     * Argument key of the email address.
     */
    private static final String ARG_EMAIL = FragmentArgKeys.getArgumentKey(
            AbstractSignUpFragment.class, "email");

    /**
     * Sets the arguments of this fragment.
     *
     * @param args the bundle to use as arguments.
     * @param email the email address entered in the registration step.
     */
    public final void setSignUpArguments(final Bundle args, final String email) {
        // Must run before the fragment is added. The address only seeds the editable email field
        // on first creation.
        args.putString(ARG_EMAIL, email);
        setArguments(args);
    }

    /**
     * Called once the new account is created and its access token stored.
     */
    protected abstract void onSignUpSucceeded();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored view keeps what the user typed.
        if (null == savedInstanceState) {
            ViewFinder.<EditText>findViewOrThrow(view, ResourceIds.levelup_user_email).setText(
                    getArguments().getString(ARG_EMAIL));
        }
        view.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submit();
            }
        });
    }

    /**
     * Creates the account, if no field is blank.
     */
    /* package */final void submit() {
        final View view = getView();
        final EditText firstName = ViewFinder.findViewOrThrow(view,
                ResourceIds.levelup_user_first_name);
        final EditText lastName = ViewFinder.findViewOrThrow(view,
                ResourceIds.levelup_user_last_name);
        final EditText email = ViewFinder.findViewOrThrow(view, ResourceIds.levelup_user_email);
        final EditText password = ViewFinder.findViewOrThrow(view, android.R.id.edit);

        // Every field is checked, so each blank one shows its error.
        boolean isValid = EditTextValidator.isValidInput(firstName);
        isValid &= EditTextValidator.isValidInput(lastName);
        isValid &= EditTextValidator.isValidInput(email);
        // The password is checked and sent untrimmed, unlike the other three fields.
        // validateNotBlank() returns true when blank, hence the negation.
        isValid &= !EditTextValidator.validateNotBlank(password, password.getText().toString());

        // All four fields must pass; a single failure sends nothing.
        if (isValid) {
            final FragmentActivity activity = getActivity();
            // Names and email are trimmed and the password goes as typed. onUserCreated() logs in
            // with the same trimming.
            LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(),
                    new UserRequestFactory(activity, null).buildCreateUserRequest(
                            EditTextValidator.getTrimmedText(firstName),
                            EditTextValidator.getTrimmedText(lastName),
                            EditTextValidator.getTrimmedText(email),
                            password.getText().toString()),
                    new CreateUserCallback());
        }
    }

    /**
     * Logs in to the account just created.
     */
    /* package */final void onUserCreated() {
        // Email and password are read from the fields again rather than kept from submit(), so the
        // view must still exist; findFragment() only returns a fragment that has one.
        final View view = getView();
        final FragmentActivity activity = getActivity();
        LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(),
                new AccessTokenRequestFactory(activity, null).buildLoginRequest(
                        EditTextValidator.getTrimmedText(ViewFinder.<EditText>findViewOrThrow(
                                view, ResourceIds.levelup_user_email)),
                        ViewFinder.<EditText>findViewOrThrow(view, android.R.id.edit).getText()
                                .toString()),
                new SignUpLoginCallback());
    }

    /**
     * @param activity the activity hosting the fragment.
     * @return the {@link AbstractSignUpFragment} of the activity, or null if it has no view.
     */
    /* package */static AbstractSignUpFragment findFragment(final FragmentActivity activity) {
        // Tag lookup uses the abstract class name. The view check serves both callbacks, since
        // onUserCreated() reads the fields.
        final AbstractSignUpFragment fragment =
                (AbstractSignUpFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        AbstractSignUpFragment.class.getName());
        if (null != fragment && null != fragment.getView()) {
            return fragment;
        }
        return null;
    }

    /**
     * Parses and stores the created {@link User} and has the {@link AbstractSignUpFragment} log in.
     */
    public static final class CreateUserCallback extends AbstractSubmitRequestCallback<User> {

        /**
         * Creator of the callback.
         */
        public static final Parcelable.Creator<CreateUserCallback> CREATOR =
                creatorFor(CreateUserCallback.class);

        /**
         * Creates the callback.
         */
        public CreateUserCallback() {
            super();
        }

        /**
         * @param source the parcel to read.
         */
        public CreateUserCallback(final Parcel source) {
            super(source);
        }

        @Override
        public User parseSuccessResponse(final Context context, final LevelUpResponse response)
                throws JSONException {
            // A body that is not a JSON object throws JSONException out of this method.
            final User user = new UserJsonFactory().from(new JSONObject(response.body));
            // Stored as a refresh stores it: the registration steps show the stored user.
            ContentValuesUtils.insertOrUpdate(context, UsersColumns.getContentUri(context),
                    UsersColumns.toContentValues(user), "id");
            return user;
        }

        @Override
        public void onResultReceived(final FragmentActivity activity, final User user) {
            // If the fragment is gone or has no view, the account has been created but no login is
            // started.
            final AbstractSignUpFragment fragment = findFragment(activity);
            if (null != fragment) {
                fragment.onUserCreated();
            }
        }
    }

    /**
     * Tells the {@link AbstractSignUpFragment} that the new account is logged in.
     */
    public static final class SignUpLoginCallback extends AbstractLoginSubmitCallback {

        /**
         * Creator of the callback.
         */
        public static final Parcelable.Creator<SignUpLoginCallback> CREATOR =
                creatorFor(SignUpLoginCallback.class);

        /**
         * Creates the callback.
         */
        public SignUpLoginCallback() {
            super();
        }

        /**
         * @param source the parcel to read.
         */
        public SignUpLoginCallback(final Parcel source) {
            super(source);
        }

        @Override
        public void onLoginSucceeded(final FragmentActivity activity) {
            // Dropped if the fragment is gone or has no view, since findFragment() requires one.
            final AbstractSignUpFragment fragment = findFragment(activity);
            if (null != fragment) {
                fragment.onSignUpSucceeded();
            }
        }
    }
}
