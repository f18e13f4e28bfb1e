/*
 * Shows a user's profile in an editable form and sends the edits as a user update request.
 * onViewCreated wires the date, gender and submit views to one click listener and starts the user
 * loader; populateUserFields fills the form once and keeps that user in mUser as the baseline for
 * later comparison. The date and gender pickers run as child dialog fragments and report back
 * through the static onDateOfBirthPicked and onGenderPicked. submit validates the required fields,
 * then createUserUpdateRequest puts only the values that differ from mUser into the builder, and
 * the worker fragment supplied by the subclass sends the PUT. mUser is saved in instance state, so
 * the baseline survives recreation.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.User$Gender;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.UserUpdateRequestBuilder;
import com.meldelia.levelup.core.util.DateParser;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.ArrayIds;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.EditTextValidator;
import com.meldelia.levelup.ui.util.SearchViewUtils;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.UserCustomAttributesView;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * Base user info fragment that can display and update user info.
 */
public abstract class AbstractUserInfoFragment extends AbstractContentFragment {

    /**
     * State key for the user object.
     */
    private static final String USER_STATE_KEY =
            FragmentArgKeys.getStateKey(AbstractUserInfoFragment.class, "mUser");

    /**
     * Loader ID for the {@link UserLoaderCallbacks}.
     */
    static final int USER_LOADER_ID = IdGenerator.generateViewId();

    /**
     * The fields that must be populated for the forms to be valid.
     */
    // CHECKSTYLE.OFF: MemberName
    static final int[] REQUIRED_FIELD_IDS = new int[] {

            ResourceIds.levelup_user_email, ResourceIds.levelup_user_last_name,
            ResourceIds.levelup_user_first_name };

    // CHECKSTYLE.ON: MemberName

    /**
     * Current user.
     */
    protected User mUser;

    /**
     * List of gender labels.
     */
    private String[] mGenderLabels;

    /**
     * Shows the date of birth picker dialog, unless it is already showing.
     *
     * @param fragment the fragment to show the dialog from.
     */
    static void showDateOfBirthPicker(final AbstractUserInfoFragment fragment) {
        // The dialog is tagged with its class name, so a second tap while it is showing, or after
        // the manager has restored it, does not open a duplicate.
        if (null == fragment.getChildFragmentManager().findFragmentByTag(
                AbstractUserInfoFragment$DateOfBirthPickerDialogFragmentImpl.class.getName())) {
            // This is the displayed date already converted to DateParser's string format, or null
            // when the field is missing or empty; it is parsed back into a Date to preset the
            // picker.
            final String existingDateOfBirth = fragment.readDateOfBirthText();
            final Date dateOfBirth;

            if (!TextUtils.isEmpty(existingDateOfBirth)) {
                try {
                    dateOfBirth =
                            DateParser.parseDate(existingDateOfBirth, DateParser.getTimeZone());
                } catch (final ParseException e) {
                    // ParseException is checked, so it is wrapped; an unparsable date crashes here
                    // instead of opening a picker with no preset date.
                    throw new RuntimeException(e);
                }
            } else {
                // A null date opens the picker with no preset value.
                dateOfBirth = null;
            }

            final AbstractUserInfoFragment$DateOfBirthPickerDialogFragmentImpl dialog =
                    new AbstractUserInfoFragment$DateOfBirthPickerDialogFragmentImpl();
            // A fresh Bundle carries the preset date, which may be null, to the dialog.
            dialog.putDateOfBirth(new Bundle(), dateOfBirth);
            // Showing on the child fragment manager makes this fragment the dialog's
            // getParentFragment(), which the dialog's cast back to AbstractUserInfoFragment
            // depends on.
            dialog.show(fragment.getChildFragmentManager(),
                    AbstractUserInfoFragment$DateOfBirthPickerDialogFragmentImpl.class.getName());
        }
    }

    /**
     * Called when a gender was picked in the dialog.
     *
     * @param fragment the fragment to update.
     * @param gender the picked gender label.
     */
    static void onGenderPicked(final AbstractUserInfoFragment fragment, final String gender) {
        // Static bridge that lets the dialog class reach the private displayGender; the label is
        // only mapped to a User$Gender when the request is built.
        fragment.displayGender(gender);
    }

    /**
     * Called when a date of birth was picked in the dialog.
     *
     * @param fragment the fragment to update.
     * @param date the picked date.
     */
    static void onDateOfBirthPicked(final AbstractUserInfoFragment fragment, final Date date) {
        // Static bridge to the private displayDateOfBirth; a null date clears the field.
        fragment.displayDateOfBirth(date);
    }

    /**
     * Shows the gender picker dialog, unless it is already showing.
     *
     * @param fragment the fragment to show the dialog from.
     */
    static void showGenderPicker(final AbstractUserInfoFragment fragment) {
        // Same class-name tag guard as the date picker, so only one gender dialog is attached at a
        // time.
        if (null == fragment.getChildFragmentManager().findFragmentByTag(
                AbstractUserInfoFragment$GenderPickerDialogFragmentImpl.class.getName())) {
            final AbstractUserInfoFragment$GenderPickerDialogFragmentImpl dialog =
                    new AbstractUserInfoFragment$GenderPickerDialogFragmentImpl();
            // Preselects the label currently on screen, which is empty text when nothing was
            // picked, or null when the layout has no gender view.
            dialog.putGenderLabel(new Bundle(), fragment.readGenderText());
            dialog.show(fragment.getChildFragmentManager(),
                    AbstractUserInfoFragment$GenderPickerDialogFragmentImpl.class.getName());
        }
    }

    /**
     * Validates the required fields and, if they are all valid, starts the worker fragment that
     * sends the user update request.
     *
     * @param fragment the fragment to submit.
     */
    static void submit(final AbstractUserInfoFragment fragment) {
        // After the view has been destroyed getView() is null and submit does nothing.
        final View view = fragment.getView();

        if (null != view) {
            SearchViewUtils.hideSoftKeyboard(view);

            // Every field is validated, so that each invalid one gets flagged.
            boolean isValid = true;

            // Fields that the subclass layout leaves out are skipped, so they never fail
            // validation; presence is checked on the local view before ViewFinder looks the field
            // up again.
            for (final int requiredFieldId : REQUIRED_FIELD_IDS) {
                if (null != view.findViewById(requiredFieldId)
                        && !EditTextValidator.isValidInput((EditText) ViewFinder.findViewById(
                                fragment.getView(), requiredFieldId))) {
                    isValid = false;
                }
            }

            if (isValid) {
                // The builder holds only the fields that changed compared with mUser, or every
                // present field when no user has been loaded.
                final UserUpdateRequestBuilder client = fragment.createUserUpdateRequest();
                // PUT to "users" under "v15", with the builder's JSON as the body and the
                // builder's context and access token retriever.
                final LevelUpWorkerFragment<?> worker =
                        fragment.createWorkerFragment(new LevelUpRequest(client.context,
                                HttpMethod.PUT, "v15", "users", null,
                                new JSONObjectRequestBody(client.toJsonObject()),
                                client.accessTokenRetriever));

                // The worker is tagged with its runtime class name, so while a worker of that
                // class is still attached, another submit adds nothing; it goes on this fragment's
                // own manager, not the child one.
                if (null == fragment.getFragmentManager().findFragmentByTag(
                        worker.getClass().getName())) {
                    fragment.getFragmentManager().beginTransaction()
                            .add(worker, worker.getClass().getName()).commit();
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the baseline user; since populateUserFields only acts while mUser is null, a
        // restored user also keeps the form from being refilled.
        if (null != savedInstanceState) {
            mUser = savedInstanceState.getParcelable(USER_STATE_KEY);
        }

        // The order of these labels must match User$Gender ordinals: populateUserFields indexes
        // the array by ordinal, and createUserUpdateRequest maps an index back through values().
        mGenderLabels =
                getResources().getStringArray(ArrayIds.levelup_gender_labels);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout comes from the subclass; attachToRoot is false because the fragment framework
        // adds the view to the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the form content; nothing in this class calls setContentShown(true), so showing it
        // again is left to other code.
        setContentShown(false);

        // One listener serves the date field, the gender field and the submit button, each of
        // which may be absent from the layout.
        final UserInfoClickListener clickListener = new UserInfoClickListener(this);

        final View dateOfBirth = view.findViewById(ResourceIds.levelup_user_date_of_birth);

        if (null != dateOfBirth) {
            dateOfBirth.setOnClickListener(clickListener);
        }

        final View gender = view.findViewById(ResourceIds.levelup_user_gender);

        if (null != gender) {
            gender.setOnClickListener(clickListener);
        }

        // android.R.id.button1 serves as the submit button.
        final View submitButton = view.findViewById(android.R.id.button1);

        if (null != submitButton) {
            submitButton.setOnClickListener(clickListener);
        }

        // initLoader reuses an existing loader with this id after a configuration change instead
        // of starting a new one.
        getLoaderManager().initLoader(USER_LOADER_ID, null,
                new UserLoaderCallbacks(this));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // mUser may still be null here if no user was loaded before the state was saved.
        outState.putParcelable(USER_STATE_KEY, mUser);
    }

    /**
     * Returns the XML layout file ID.
     *
     * @return XML layout file ID.
     */
    public abstract int getLayoutId();

    /**
     * Builds the worker fragment that will send the user update request.
     *
     * @param request the user update request.
     * @return fragment to use to send the request.
     */
    public abstract LevelUpWorkerFragment<?> createWorkerFragment(AbstractRequest request);

    /**
     * Reads back the user's date of birth.
     *
     * @return date of birth, or null if none is shown.
     */
    private String readDateOfBirthText() {
        // Stays null when the layout has no date view or the field is empty.
        String dateOfBirth = null;

        final TextView dateOfBirthView =
                (TextView) getView().findViewById(ResourceIds.levelup_user_date_of_birth);

        if (null != dateOfBirthView) {
            final String dateOfBirthText = dateOfBirthView.getText().toString();

            if (!TextUtils.isEmpty(dateOfBirthText)) {
                final Date birthDate;
                try {
                    // The text is parsed with the same locale long date format and the same time
                    // zone that displayDateOfBirth used to write it, so a displayed date parses
                    // back to the same day.
                    final DateFormat uiFormat =
                            android.text.format.DateFormat.getLongDateFormat(getActivity());
                    uiFormat.setTimeZone(DateParser.getTimeZone());
                    birthDate = uiFormat.parse(dateOfBirthText);
                } catch (final ParseException e) {
                    throw new RuntimeException(e);
                }
                // Converts the date to DateParser's string form, the form that
                // DateParser.parseDate reads in showDateOfBirthPicker and populateUserFields, and
                // that is compared with getBornAt().
                dateOfBirth = DateParser.formatDate(birthDate);
            }
        }

        return dateOfBirth;
    }

    /**
     * Return the current gender state.
     *
     * @return the current gender value as displayed on screen.
     */
    final String readGenderText() {
        String inputValue = null;

        final TextView genderView =
                (TextView) getView().findViewById(ResourceIds.levelup_user_gender);

        if (null != genderView) {
            // An empty field yields an empty string, not null, which matches no gender label.
            inputValue = genderView.getText().toString();
        }

        return inputValue;
    }

    /**
     * Get the edited data from the UI. Compares it with the existing user details, and returns
     * the populated update request builder.
     *
     * @return A populated update request builder.
     */
    protected UserUpdateRequestBuilder createUserUpdateRequest() {
        final UserUpdateRequestBuilder client =
                new UserUpdateRequestBuilder(getActivity(), new AccessTokenCacheRetriever());

        final String dateOfBirth = readDateOfBirthText();

        // An empty field gives null; TextUtils.equals(null, null) is true, so nothing is set when
        // the user had no date either, while a user who had one gets setBornAt(null). With no
        // loaded user, setBornAt is always called.
        if (null == mUser || !android.text.TextUtils.equals(dateOfBirth, mUser.getBornAt())) {
            client.setBornAt(dateOfBirth);
        }

        TextView textView;

        textView = (TextView) getView().findViewById(ResourceIds.levelup_user_email);

        if (null != textView) {
            final String inputValue = textView.getText().toString();

            // TextUtils.equals handles nulls, so a null email on the user counts as a change as
            // soon as the field holds any text, even empty text.
            if (null == mUser || !TextUtils.equals(inputValue, mUser.getEmail())) {
                client.setEmail(inputValue);
            }
        }

        textView = (TextView) getView().findViewById(ResourceIds.levelup_user_first_name);

        if (null != textView) {
            final String inputValue = textView.getText().toString();

            if (null == mUser || !TextUtils.equals(inputValue, mUser.getFirstName())) {
                client.setFirstName(inputValue);
            }
        }

        // The displayed label's index in mGenderLabels selects the enum by ordinal; for example,
        // if the label at index 1 is shown, User$Gender.values()[1] is used. -1, which means no
        // view, empty text or unknown text, leaves gender out of the request.
        final int genderPosition = Arrays.asList(mGenderLabels).indexOf(readGenderText());
        if (-1 != genderPosition) {
            final String inputValue = User$Gender.values()[genderPosition].toString();
            // A user with no stored gender always gets the chosen one sent.
            if (null == mUser
                    || null == mUser.getGender()
                    || !TextUtils.equals(inputValue, mUser.getGender().toString())) {
                client.setGender(inputValue);
            }
        }

        textView = (TextView) getView().findViewById(ResourceIds.levelup_user_last_name);

        if (null != textView) {
            final String inputValue = textView.getText().toString();

            if (null == mUser || !TextUtils.equals(inputValue, mUser.getLastName())) {
                client.setLastName(inputValue);
            }
        }

        final UserCustomAttributesView customAttributesView =
                (UserCustomAttributesView) getView().findViewById(
                        ResourceIds.levelup_user_custom_attributes);

        if (null != customAttributesView) {
            final Map<String, String> customAttributes =
                    customAttributesView.getUserCustomAttributes();

            final Map<String, String> existingCustomAttributes;

            if (null == mUser) {
                existingCustomAttributes = null;
            } else {
                existingCustomAttributes = mUser.getCustomAttributes();
            }

            // When there is no existing map (no user, or getCustomAttributes() is null), every key
            // is put, null values included. Otherwise only keys with non-null values are put, and
            // those are sent whether or not they differ from the existing values.
            if (null != customAttributes) {
                for (final String key : customAttributes.keySet()) {
                    if (null == existingCustomAttributes
                            || null != customAttributes.get(key)) {
                        client.putCustomAttribute(key, customAttributes.get(key));
                    }
                }
            }
        }

        final TextView newPasswordView =
                (TextView) getView().findViewById(ResourceIds.levelup_user_new_password);

        if (null != newPasswordView) {
            final String newPasswad = newPasswordView.getText().toString();

            // The new password has no baseline to compare with, so it is sent whenever it is
            // non-empty.
            if (!TextUtils.isEmpty(newPasswad)) {
                client.setNewPassword(newPasswad);
            }
        }

        return client;
    }

    /**
     * Populate the fields on screen with values from the user object.
     *
     * @param user user object to populate fields with.
     */
    protected void populateUserFields(final User user) {
        // Fills the form only while mUser is null; once it is set, here or from saved state in
        // onCreate, any later user passed in is ignored and the fields are left as they are.
        if (null == mUser) {
            mUser = user;

            final String dateOfBirth = mUser.getBornAt();

            if (!TextUtils.isEmpty(dateOfBirth)) {
                try {
                    // bornAt is parsed in DateParser's time zone, the same zone displayDateOfBirth
                    // formats in, so the shown day matches the stored one.
                    final Date dob = DateParser.parseDate(dateOfBirth, DateParser.getTimeZone());
                    displayDateOfBirth(dob);
                } catch (final ParseException e) {
                    throw new RuntimeException(e);
                }
            }

            final String email = mUser.getEmail();

            TextView emailView = (TextView) getView().findViewById(ResourceIds.levelup_user_email);

            if (null != emailView) {
                emailView.setText(email);
            }

            final String firstName = mUser.getFirstName();

            TextView firstNameView =
                    (TextView) getView().findViewById(ResourceIds.levelup_user_first_name);

            if (null != firstNameView) {
                firstNameView.setText(firstName);
            }

            final User$Gender gender = mUser.getGender();

            if (null != gender) {
                // The ordinal indexes the label array, so the array needs at least as many entries
                // as User$Gender has values.
                displayGender(mGenderLabels[gender.ordinal()]);
            }

            final String lastName = mUser.getLastName();

            TextView lastNameView =
                    (TextView) getView().findViewById(ResourceIds.levelup_user_last_name);

            if (null != lastNameView) {
                lastNameView.setText(lastName);
            }

            final UserCustomAttributesView customAttributesView =
                    (UserCustomAttributesView) getView().findViewById(
                            ResourceIds.levelup_user_custom_attributes);

            if (null != customAttributesView) {
                // The custom attributes view gets the user's map directly; createUserUpdateRequest
                // later reads it back for comparison.
                customAttributesView.setUserCustomAttributes(mUser.getCustomAttributes());
            }
        }
    }

    /**
     * Show the date of birth on the UI.
     *
     * @param date date to display.
     */
    private void displayDateOfBirth(final Date date) {
        final TextView dateOfBirthView =
                (TextView) getView().findViewById(ResourceIds.levelup_user_date_of_birth);

        if (null != dateOfBirthView) {
            // A null date clears the field, which readDateOfBirthText then reads back as null.
            if (null == date) {
                dateOfBirthView.setText(null);
            } else {
                final java.text.DateFormat uiDateOfBirthFormat =
                        android.text.format.DateFormat.getLongDateFormat(getActivity());
                // The zone has to be the same one readDateOfBirthText parses with, or the round
                // trip could move the date by a day.
                uiDateOfBirthFormat.setTimeZone(DateParser.getTimeZone());
                String dateOfBirth = uiDateOfBirthFormat.format(date);

                dateOfBirthView.setText(dateOfBirth);
            }
        }
    }

    /**
     * Show the gender on the UI.
     *
     * @param gender gender label to display.
     */
    private void displayGender(final String gender) {
        final TextView genderView =
                (TextView) getView().findViewById(ResourceIds.levelup_user_gender);

        if (null != genderView) {
            genderView.setText(gender);
        }
    }
}
