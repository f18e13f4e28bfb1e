package com.meldelia.levelup.ui.text;

import android.text.Editable;
import android.text.Selection;

import java.util.regex.Pattern;

/**
 * A text watcher that formats a {@link android.widget.EditText} as a dollar amount.
 */
public final class CurrencyTextWatcher extends SimpleTextWatcher {

    /**
     * Used in {@link #afterTextChanged(android.text.Editable)} to make sure we're not recursively
     * changing {@link android.widget.EditText} contents.
     */
    private static final Pattern AMOUNT_PATTERN = Pattern.compile("^\\$\\d+\\.\\d{2}$");

    /**
     * Used to match on non-digit pattern in {@link #afterTextChanged(android.text.Editable)}.
     */
    private static final Pattern NON_DIGIT_PATTERN = Pattern.compile("[^\\d]");

    /**
     * Matches strings made only of zeros, including the empty string.
     */
    private static final Pattern ZEROS_PATTERN = Pattern.compile("0*");

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Text already in "$digits.dd" form is left alone. This ends the loop when replace below
        // calls this watcher again.
        if (!AMOUNT_PATTERN.matcher(editable.toString()).matches()) {
            /*
             * Remove all non digits.
             */
            final String blank = "";
            String repl = NON_DIGIT_PATTERN.matcher(editable.toString()).replaceAll(blank);

            // "0*" also matches an empty string, so clearing the text or typing only zeros leaves
            // the field empty.
            if (ZEROS_PATTERN.matcher(repl).matches()) {
                /*
                 * A zero amount becomes an empty string.
                 */
                final StringBuilder sb = new StringBuilder();
                repl = sb.toString();
            } else {
                /*
                 * Start from the digits.
                 */
                final StringBuilder sb = new StringBuilder(repl);

                // At least three digits are kept so a units digit stays before the decimal point.
                // For example, "$0.050" gives "0050", then "050", then "$0.50".
                while (sb.length() > 3 && sb.charAt(0) == '0') {
                    /*
                     * Remove leading zeros.
                     */
                    sb.deleteCharAt(0);
                }

                // For example, "5" becomes "005" and then "$0.05"; "$1.234" gives "1234" and then
                // "$12.34".
                while (sb.length() < 3) {
                    /*
                     * Add leading zeros.
                     */
                    sb.insert(0, '0');
                }

                /*
                 * Insert the decimal before the last two values.
                 */
                sb.insert(sb.length() - 2, '.');
                /*
                 * Insert the currency symbol at the beginning.
                 */
                sb.insert(0, '$');

                repl = sb.toString();
            }

            editable.replace(0, editable.length(), repl);
            // The cursor goes to the end, since the whole text was replaced.
            Selection.setSelection(editable, repl.length());
        }
    }
}
