package com.meldelia.levelup.ui.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Static utility class for EditText validation.
 */
public final class EditTextValidator {

    /**
     * Checks if the field is NOT empty.
     *
     * @param editText The edit text to check.
     * @return true if NOT empty, false otherwise.
     */
    public static boolean isValidInput(final EditText editText) {
        // validateNotBlank returns true on error, hence the negation. Because the text is trimmed,
        // whitespace-only input counts as blank.
        return !validateNotBlank(editText, getTrimmedText(editText));
    }

    /**
     * @param textView A TextView.
     * @return The trimmed text of the TextView.
     */
    public static String getTrimmedText(final TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Sets an error message on the appropriate field.
     *
     * @param field Field that has an error.
     * @param message Message resource id.
     */
    public static void showError(final EditText field, final int message) {
        field.setError(field.getContext().getString(message));
        // Focus moves to the failing field so the error is visible.
        field.requestFocus();
    }

    /**
     * Shows an error on the field if the input is blank, otherwise clears the field's error.
     *
     * @param field Target field.
     * @param input Input string from field.
     * @return true if the input is empty.
     */
    public static boolean validateNotBlank(final EditText field, final String input) {
        // No trimming happens here; callers should pass trimmed text.
        boolean hasError = TextUtils.isEmpty(input);
        if (hasError) {
            showError(field, StringResourceIds.levelup_global_error_field_cannot_be_blank);
        } else {
            // Clears any error left over from an earlier failed check.
            field.setError(null);
        }
        return hasError;
    }
}
