package com.meldelia.levelup.ui.util;

import android.widget.EditText;

import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Validates form fields, showing the error on the field that fails; see
 * {@link EditTextValidator}.
 */
public final class FieldValidator {

    /**
     * Checks that a money amount field holds more than zero cents once every non-digit is
     * stripped ("$12.50" is 1250 cents), and shows an error on it otherwise.
     *
     * @param field the amount field.
     * @return true if the amount is above zero.
     */
    public static boolean isAmountValid(final EditText field) {
        // Every non-digit is dropped, so "$1,250.00" becomes "125000", and an empty or
        // letters-only field becomes "".
        final String digits = field.getText().toString().replaceAll("\\D", "");
        // Leading zeros are dropped, so "0.00" has no significant digit and is refused.
        final boolean isValid = !digits.replaceFirst("^0+", "").isEmpty();
        // A passing field has any earlier error cleared.
        if (isValid) {
            field.setError(null);
        } else {
            // A zero amount gets the same message as a blank field.
            EditTextValidator.showError(field,
                    StringResourceIds.levelup_global_error_field_cannot_be_blank);
        }
        return isValid;
    }

    /**
     * Same as {@link EditTextValidator#getTrimmedText(android.widget.TextView)}.
     *
     * @param field the field.
     * @return the trimmed text of the field.
     */
    public static String getFieldText(final EditText field) {
        return EditTextValidator.getTrimmedText(field);
    }

    /**
     * Same as {@link EditTextValidator#validateNotBlank(EditText, String)}.
     *
     * @param field the field.
     * @param input the trimmed text of the field.
     * @return true if the input is empty.
     */
    public static boolean isEmpty(final EditText field, final String input) {
        // Returns true when the input is empty, so callers negate it before going on.
        return EditTextValidator.validateNotBlank(field, input);
    }

    /**
     * Same as {@link EditTextValidator#showError(EditText, int)}.
     *
     * @param field the field that has an error.
     * @param message the message resource ID.
     */
    public static void setErrorMessage(final EditText field, final int message) {
        EditTextValidator.showError(field, message);
    }
}
