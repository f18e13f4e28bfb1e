/*
 * Shows a date-of-birth dialog whose DatePicker starts on the date passed in the fragment
 * arguments, or on January 1 of the year eighteen years back when no date was passed. Callers put
 * the date with putDateOfBirth before the fragment is created. onCreate resolves the starting date
 * into a field, and onCreateDialog reads that field to preset the picker. The OK button hands this
 * fragment and the picker to OnDateOfBirthSetListener. Subclasses receive the chosen date through
 * onDateOfBirthSet.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.meldelia.levelup.core.util.DateParser;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Allows the user to set date of birth.
 */
public abstract class AbstractDateOfBirthPickerDialogFragment extends DialogFragment {
    /**
     * Argument key shared by putDateOfBirth, which writes the date, and onCreate, which reads it
     * back.
     */
    private static final String dateOfBirthKey =
            FragmentArgKeys.argKey(AbstractDateOfBirthPickerDialogFragment.class,
                    "mDateOfBirth");

    /**
     * @param bundle {@link Bundle} to put arguments in.
     * @param dateOfBirth the user's date of birth.
     */
    public final void putDateOfBirth(final Bundle bundle, final Date dateOfBirth) {
        // The bundle becomes the fragment's arguments first, and the date is then written into
        // that same bundle object.
        super.setArguments(bundle);
        bundle.putSerializable(dateOfBirthKey, dateOfBirth);

    }

    /**
     * Starting date for the picker, set once in onCreate and read in onCreateDialog.
     */
    private Date dateOfBirth;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        Date temp = null;
        if (null != args) {
            temp = (Date) args.getSerializable(dateOfBirthKey);
        }
        // Covers both a missing argument bundle and a bundle without the date, so the picker
        // always gets a starting value.
        if (null == temp) {
            final Calendar eighteenYearsEarlier =
                    Calendar.getInstance(DateParser.getTimeZone());
            // If the current year is Y, this gives the same day in Y-18, and the next two steps
            // move it to January 1 of Y-18.
            eighteenYearsEarlier.add(Calendar.YEAR, -18);
            /*
             * Sets January 1st on the calendar.
             */
            eighteenYearsEarlier.set(Calendar.MONTH, 0);
            // Day-of-year 1 is January 1 on its own, so the month set just above has no further
            // effect.
            eighteenYearsEarlier.set(Calendar.DAY_OF_YEAR, 1);
            temp = CoreUtils.checked(eighteenYearsEarlier.getTime());
        }
        dateOfBirth = temp;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();
        final AlertDialog.Builder dateOfBirthPickerDialogBuilder = new AlertDialog.Builder(context);

        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View dateOfBirthPicker =
                inflater.inflate(
                        Layout.levelup_fragment_date_of_birth_picker
                        , null);

        final DatePicker datePicker =
                ViewFinder.findViewOrThrow(dateOfBirthPicker,
                        ResourceIds.levelup_date_picker);
        final Calendar calendar = Calendar.getInstance(DateParser.getTimeZone());
        // Uses the same DateParser time zone as onCreate, so the year, month and day read here
        // match the ones computed there.
        calendar.setTime(dateOfBirth);
        // Calendar.MONTH is 0-based, and DatePicker.updateDate takes the month in that same form.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dateOfBirthPickerDialogBuilder.setView(dateOfBirthPicker);

        dateOfBirthPickerDialogBuilder.setTitle(StringResourceIds.levelup_date_of_birth_picker_dialog_title);
        // A null listener means Cancel only dismisses the dialog, and onDateOfBirthSet is not
        // reached.
        dateOfBirthPickerDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        dateOfBirthPickerDialogBuilder.setPositiveButton(
                android.R.string.ok, new OnDateOfBirthSetListener(this, datePicker));
        final AlertDialog dateOfBirthPickerDialog = dateOfBirthPickerDialogBuilder.create();

        return CoreUtils.checked(dateOfBirthPickerDialog);
    }

    /**
     * @param dateOfBirth the user's date of birth.
     */
    public abstract void onDateOfBirthSet(final Date dateOfBirth);
}
