/*
 * Builds the expiration-date dialog from two NumberPickers: a month picker for values 1 to 12,
 * labeled with month names, and a year picker from currentYear to getMaximumYear. The values to
 * preselect come from saved instance state when the fragment is re-created, and otherwise from the
 * fragment arguments. onSaveInstanceState writes those values back out. OK and Cancel are bound to
 * ConfirmExpirationDateListener and CancelExpirationDateListener, each given this fragment. Both
 * pickers are protected fields that are assigned only in onCreateDialog.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * <p>
 * The Honeycomb credit card expiration date picker. Uses NumberPickers.
 * </p>
 * <p>
 * To use this fragment, pass this fragment's tag to the
 * {@link #show(android.support.v4.app.FragmentManager, String, int, int)} method. The calling
 * fragment should then implement {@link ExpirationDateCallback}, and respond to the callback.
 * 
 * @see ExpirationDatePickerDialogFragmentGingerbread
 * @see ExpirationDateCallback
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class AbstractExpirationDatePickerDialogFragment extends
        AbstractExpirationDateDialogFragment {
    /**
     * Assigned in onCreateDialog and null before then.
     */
    protected NumberPicker monthPicker;

    /**
     * Saved-state keys come from memberKey, kept apart from the argKey keys the parent uses for
     * arguments.
     */
    private static final String savedMonthKey =
            FragmentArgKeys.memberKey(AbstractExpirationDatePickerDialogFragment.class, "mMonth");
    private static final String savedYearKey =
            FragmentArgKeys.memberKey(AbstractExpirationDatePickerDialogFragment.class, "mYear");

    /**
     * Month as 1 to 12. It holds -1 when the argument is absent, and 0 when neither saved state
     * nor arguments exist.
     */
    private int selectedMonth;
    private int selectedYear;

    protected NumberPicker yearPicker;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments, so after re-creation the values written by
        // onSaveInstanceState are used.
        if (savedInstanceState != null) {
            /*
             * previously selected values should be selected by default.
             */
            selectedMonth = savedInstanceState.getInt(savedMonthKey);
            selectedYear = savedInstanceState.getInt(savedYearKey);
        } else if (getArguments() != null) {
            // getMonthArgument and getYearArgument return -1 when their keys are absent.
            selectedMonth = getMonthArgument();
            selectedYear = getYearArgument();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(savedMonthKey, selectedMonth);
        outState.putInt(savedYearKey, selectedYear);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();
        final AlertDialog.Builder expirationDatePickerDialogBuilder =
                new AlertDialog.Builder(context);

        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View expirationDatePicker =
                inflater.inflate(
                        Layout.levelup_fragment_expiration_date_picker, null);
        expirationDatePickerDialogBuilder.setView(expirationDatePicker);

        expirationDatePickerDialogBuilder
                .setTitle(StringResourceIds.levelup_cc_add_expiration_date_dialog_title);
        expirationDatePickerDialogBuilder.setNegativeButton(android.R.string.cancel,
                new CancelExpirationDateListener(this));
        expirationDatePickerDialogBuilder.setPositiveButton(android.R.string.ok,
                new ConfirmExpirationDateListener(this));

        monthPicker =
                (NumberPicker) expirationDatePicker
                        .findViewById(ResourceIds.levelup_expiration_date_picker_month);
        // Displayed values are indexed from the minimum value, so value 1 shows the first label
        // and value 12 shows the twelfth.
        monthPicker.setDisplayedValues(getMonthLabels());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);

        // Values of 0 or -1 leave the picker on its default value.
        if (selectedMonth > 0) {
            monthPicker.setValue(selectedMonth);
        }

        yearPicker =
                (NumberPicker) expirationDatePicker
                        .findViewById(ResourceIds.levelup_expiration_date_picker_year);
        // If the current year is Y, the range is Y to getMaximumYear(), which is at least Y+20.
        yearPicker.setMinValue(currentYear);
        yearPicker.setMaxValue(getMaximumYear());

        if (selectedYear > 0) {
            yearPicker.setValue(selectedYear);
        } else {
            // With no usable year, the picker is put on the current year explicitly.
            yearPicker.setValue(yearPicker.getMinValue());
        }

        return expirationDatePickerDialogBuilder.create();
    }

}
