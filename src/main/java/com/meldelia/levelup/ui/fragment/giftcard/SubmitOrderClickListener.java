/*
 * Validates the amount and the email. Only when both pass does it read the trimmed message, name
 * and amount, turn the amount into cents and pass everything to submitOrder. An empty message or
 * name is sent as null.
 */
package com.meldelia.levelup.ui.fragment.giftcard;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.FieldValidator;
import com.meldelia.levelup.ui.util.KeyboardUtils;

final class SubmitOrderClickListener implements View.OnClickListener {

    final AbstractGiftCardOrderFragment fragment;

    SubmitOrderClickListener(final AbstractGiftCardOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        /*
         * Hide the keyboard when the submit button is pressed.
         */
        View activityView = fragment.getView();
        // getView returns null when the fragment has no view, so the keyboard is hidden only when
        // one exists.
        if (null != activityView) {
            KeyboardUtils.hideKeyboard(activityView);
        }

        // Both fields are validated before the combined check, so the email is checked even when
        // the amount is invalid.
        final boolean isValidAmount = FieldValidator.isAmountValid(fragment.amountField);

        /* Validates email entry. */
        final EditText emailField = fragment.emailField;
        final String trimmedEmail = FieldValidator.getFieldText(emailField);

        final boolean isValidEmail;
        // An empty email fails without running the format check.
        if (FieldValidator.isEmpty(emailField, trimmedEmail)) {
            isValidEmail = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
            FieldValidator.setErrorMessage(emailField,
                    R.string.levelup_global_error_field_email_not_valid);
            isValidEmail = false;
        } else {
            // Clears any error left on the field by an earlier failed attempt.
            emailField.setError(null);
            isValidEmail = true;
        }

        if (isValidAmount & isValidEmail) {
            final String trimmedMessage =
                    AbstractGiftCardOrderFragment.getTrimmedText(fragment.messageField);
            final String trimmedName =
                    AbstractGiftCardOrderFragment.getTrimmedText(fragment.nameField);

            /*
             * Strip all non-digits from the amount field to get the value in cents.
             */
            final long amountPennies;
            // Every non-digit is removed before parsing. For example, "$12.50" becomes "1250",
            // which is 1250 cents.
            final String amountString = AbstractGiftCardOrderFragment.getTrimmedText(fragment.amountField);
            if (amountString.length() > 0) {
                final String cleanedAmountString =
                        AbstractGiftCardOrderFragment.nonDigitPattern.matcher(amountString).replaceAll("");

                // Text with no digits at all, such as "$", leaves an empty string and gives an
                // amount of 0.
                if (cleanedAmountString.length() > 0) {
                    amountPennies = Long.valueOf(cleanedAmountString);
                } else {
                    amountPennies = 0L;
                }
            } else {
                amountPennies = 0L;
            }

            // The email is read again from its field and trimmed, while the message and name are
            // sent as null when they are empty.
            fragment.submitOrder(new MonetaryValue(amountPennies),
                    trimmedMessage.isEmpty() ? null : trimmedMessage,
                    AbstractGiftCardOrderFragment.getTrimmedText(fragment.emailField),
                    trimmedName.isEmpty() ? null : trimmedName);

        }
    }
}
