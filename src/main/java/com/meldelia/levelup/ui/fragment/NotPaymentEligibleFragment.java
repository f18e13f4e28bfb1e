/*
 * Shows a message to users who cannot pay and, for some errors, a button that leads to choosing a
 * payment type. onCreate takes the Error from saved state or from the arguments, and bindError
 * applies it to the inflated view. button1 is visible only for the DELINQUENT_BUNDLE or
 * NO_CREDIT_CARD codes, and text1 takes the error's message when that message is non-empty. The
 * content is hidden in onViewCreated; bindUser picks the button label from a loaded user and shows
 * it. setError can replace the error later and rebinds at once.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Error;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.net.error.ErrorCode;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * A fragment that displays a message to users when they are not payment eligible.
 */
public final class NotPaymentEligibleFragment extends AbstractContentFragment {
    /** Key used by {@link #getArguments()} to get an {@link #mError}. */
    private static final String ARG_ERROR = FragmentArgKeys.getArgumentKey(
            NotPaymentEligibleFragment.class, "mError");

    /** Key used by {@link #onSaveInstanceState(Bundle)} to store {@link #mError}. */
    private static final String STATE_ERROR = FragmentArgKeys.getInstanceStateKey(
            NotPaymentEligibleFragment.class, "mError");

    /** The loader used to fetch the current user. */
    static final int LOADER_USER = IdGenerator.generateViewId();

    /** The related error. */
    private Error mError;

    /**
     * Set the button text for the loaded user and show the content.
     *
     * @param fragment the fragment to update.
     * @param user the loaded user.
     */
    static void bindUser(final NotPaymentEligibleFragment fragment, final User user) {
        // This is the same button whose visibility bindError sets. Only its text changes here, so
        // a button that is GONE stays hidden.
        final Button button =
                (Button) ViewFinder.findViewOrThrow(fragment.getView(), android.R.id.button1);

        if (user.isDebitCardOnly()) {
            button.setText(StringResourceIds.levelup_not_payment_eligible_debit_only_button_text);
        } else {
            button.setText(StringResourceIds.levelup_not_payment_eligible_button_text);
        }

        // In this file, this is the only call that shows the content hidden in onViewCreated.
        fragment.setContentShown(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments, so an error passed to setError after creation
        // survives recreation, while the arguments still hold the first error.
        if (null != savedInstanceState) {
            mError = savedInstanceState.getParcelable(STATE_ERROR);
        } else {
            // With no arguments, mError stays null and bindError leaves the layout's defaults
            // untouched.
            if (null != getArguments()) {
                mError = getArguments().getParcelable(ARG_ERROR);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(
                Layout.levelup_fragment_not_payment_eligible, container, false);

        // The error is bound to the freshly inflated view before onViewCreated attaches the click
        // listener.
        bindError(view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setContentShown(false);

        final View button = ViewFinder.findViewOrThrow(view, android.R.id.button1);
        // The listener is attached whatever the visibility, so it only takes effect when bindError
        // has made the button visible.
        button.setOnClickListener(new SelectPaymentTypeLaunchListener(this));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with the same id, for example after a configuration
        // change, instead of starting a new one.
        getLoaderManager().initLoader(LOADER_USER, null,
                new NotPaymentEligibleUserLoaderCallbacks(this));
    }

    /**
     * Set the error.
     *
     * @param error The error.
     */
    public void setError(final Error error) {
        mError = error;

        // Rebinding at once keeps the shown view in step with the new error. A null error makes
        // bindError do nothing, so the old text and visibility remain.
        bindError(getView());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(STATE_ERROR, mError);
    }

    /**
     * Bind the current {@link #mError} to the view.
     *
     * @param view The view.
     */
    private void bindError(final View view) {
        if (null != mError) {
            final Button button = (Button) ViewFinder.findViewOrThrow(view, android.R.id.button1);
            final String errorCode = mError.getCode();

            // The null check comes first so that equals is never called on a missing code. For
            // example, a null code gives false and the button is hidden.
            final boolean isErrorCodeNoCreditCard = null != errorCode
                    && (errorCode.equals(
                            ErrorCode.DELINQUENT_BUNDLE.toString())
                            || errorCode.equals(
                                    ErrorCode.NO_CREDIT_CARD.toString()));

            if (isErrorCodeNoCreditCard) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            final TextView message = (TextView) ViewFinder.findViewOrThrow(view,
                    android.R.id.text1);

            // An empty or null message keeps the text the layout already holds.
            if (!TextUtils.isEmpty(mError.getMessage())) {
                message.setText(mError.getMessage());
            }
        }
    }
}
