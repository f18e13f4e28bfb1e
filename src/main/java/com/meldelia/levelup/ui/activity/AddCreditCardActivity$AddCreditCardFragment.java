/*
 * Drives the add-card form: the user types number, CVV and ZIP code, picks the expiration date in
 * a dialog that reports back through onExpirationDateSelected, and taps submit. The picked date
 * lives only in mExpirationYear and mExpirationMonth, which are written to the saved state and
 * read back in onCreate, then redrawn once the view exists. On submit every input is validated,
 * and if all pass, the card is posted as JSON through a worker fragment whose callback closes the
 * activity with RESULT_OK.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.dialog.AbstractExpirationDateDialogFragment;
import com.meldelia.levelup.ui.fragment.dialog.ExpirationDateCallback;
import com.meldelia.levelup.ui.util.EditTextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card form: number ({@code text1}), CVV ({@code text2}), ZIP code ({@code input}), the
 * expiration date ({@code summary}, picked in a dialog) and submit ({@code button1}).
 */
public final class AddCreditCardActivity$AddCreditCardFragment extends AbstractContentFragment
        implements ExpirationDateCallback, View.OnClickListener {

    /**
     * Saved instance state key for {@link #mExpirationYear}.
     */
    private static final String YEAR_KEY = FragmentArgKeys.getInstanceStateKey(
            AddCreditCardActivity$AddCreditCardFragment.class, "mExpirationYear");

    /**
     * Saved instance state key for {@link #mExpirationMonth}.
     */
    private static final String MONTH_KEY = FragmentArgKeys.getInstanceStateKey(
            AddCreditCardActivity$AddCreditCardFragment.class, "mExpirationMonth");

    /**
     * The expiration year, or -1 before one is picked.
     */
    private int mExpirationYear = -1;

    /**
     * The expiration month (1-12), or -1 before one is picked.
     */
    private int mExpirationMonth = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // A missing key yields -1, the same "nothing picked" value as a fresh fragment.
            mExpirationYear = savedInstanceState.getInt(YEAR_KEY, -1);
            mExpirationMonth = savedInstanceState.getInt(MONTH_KEY, -1);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The view is not attached here; the framework adds it to the container.
        return inflater.inflate(Layout.levelup_fragment_add_credit_card, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewFinder.findViewOrThrow(view, android.R.id.summary).setOnClickListener(this);
        ViewFinder.findViewOrThrow(view, android.R.id.button1).setOnClickListener(this);
        // Redraws a date restored in onCreate, since the summary view starts without it; with no
        // date picked nothing changes.
        showExpirationDate();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both fields lets the picked date survive rotation, read back in onCreate with the
        // same keys.
        outState.putInt(YEAR_KEY, mExpirationYear);
        outState.putInt(MONTH_KEY, mExpirationMonth);
    }

    @Override
    public void onClick(final View view) {
        if (android.R.id.summary == view.getId()) {
            // The current year and month, -1 if unset, seed the picker; the fragment's tag lets
            // the dialog find this fragment again to deliver the result.
            AbstractExpirationDateDialogFragment.show(getFragmentManager(), getTag(),
                    mExpirationYear, mExpirationMonth);
        } else {
            // Only summary and button1 get this listener in onViewCreated, so any other click is
            // the submit button.
            submit();
        }
    }

    @Override
    public void onExpirationDateSelected(final int year, final int month) {
        // Both values are replaced together, so year and month never come from different picks.
        mExpirationYear = year;
        mExpirationMonth = month;
        showExpirationDate();
    }

    @Override
    public void onDetached() {
        // Nothing to do: the date is kept only when one was picked.
    }

    /**
     * Shows the picked expiration date, e.g. "03/27".
     */
    private void showExpirationDate() {
        final View view = getView();

        // Only the year is tested, since a pick always sets both; before onCreateView there is no
        // view to update.
        if (null != view && -1 != mExpirationYear) {
            final TextView date = (TextView) ViewFinder.findViewOrThrow(view, android.R.id.summary);
            // Clears the blank-field error that submit sets while no date is picked.
            date.setError(null);
            // The year goes in as two digits: 2027 % 100 gives 27, so month 3 and year 2027 are
            // passed as 3 and 27.
            date.setText(getString(StringResourceIds.levelup_cc_add_expiration_date_format,
                    mExpirationMonth, mExpirationYear % 100));
        }
    }

    /**
     * Checks that no field is blank and that a date is picked, then sends the card.
     */
    private void submit() {
        final View view = getView();
        final EditText number = (EditText) ViewFinder.findViewOrThrow(view, android.R.id.text1);
        final EditText cvv = (EditText) ViewFinder.findViewOrThrow(view, android.R.id.text2);
        final EditText zip = (EditText) ViewFinder.findViewOrThrow(view, android.R.id.input);

        // Every field is checked, so that each blank one is flagged.
        boolean isValid = EditTextValidator.isValidInput(number);
        isValid &= EditTextValidator.isValidInput(cvv);
        isValid &= EditTextValidator.isValidInput(zip);

        // The date has no EditText, so its blank state is flagged on the summary view itself.
        if (-1 == mExpirationYear) {
            ((TextView) ViewFinder.findViewOrThrow(view, android.R.id.summary)).setError(
                    getString(StringResourceIds.levelup_global_error_field_cannot_be_blank));
            isValid = false;
        }

        if (isValid) {
            final JSONObject card = new JSONObject();
            try {
                // Text fields are sent trimmed, while month and year are sent as decimal strings,
                // e.g. "3" and "2027".
                card.put("number", EditTextValidator.getTrimmedText(number));
                card.put("cvv", EditTextValidator.getTrimmedText(cvv));
                card.put("postal_code", EditTextValidator.getTrimmedText(zip));
                card.put("expiration_month", Integer.toString(mExpirationMonth));
                card.put("expiration_year", Integer.toString(mExpirationYear));
                // A POST to the credit_cards endpoint, with the card nested under a credit_card
                // key and the cached access token for authorization.
                final AbstractRequest request = new LevelUpRequest(
                        getActivity().getApplicationContext(), HttpMethod.POST, "v14",
                        "credit_cards", null,
                        new JSONObjectRequestBody(new JSONObject().put("credit_card", card)),
                        new AccessTokenCacheRetriever());
                // The worker runs the request; on success the callback sets RESULT_OK and finishes
                // the activity.
                LevelUpWorkerFragment.startRequest(getFragmentManager(), request,
                        new AddCreditCardActivity$CreditCardCreateCallbackImpl());
            } catch (final JSONException e) {
                // JSONObject.put fails only on a null name or a non-finite number, neither of
                // which occurs here, so the checked exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
