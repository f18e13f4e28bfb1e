package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.DateParser;

import java.util.Calendar;

/**
 * Reports the date picked in an {@link AbstractDateOfBirthPickerDialogFragment}, at midnight of
 * that day in {@link DateParser#getTimeZone()}.
 */
final class OnDateOfBirthSetListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment.
     */
    final AbstractDateOfBirthPickerDialogFragment fragment;

    /**
     * The date picker of the dialog.
     */
    final DatePicker datePicker;

    /**
     * @param fragment the dialog fragment.
     * @param datePicker the date picker of the dialog.
     */
    OnDateOfBirthSetListener(final AbstractDateOfBirthPickerDialogFragment fragment,
            final DatePicker datePicker) {
        this.fragment = fragment;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // DatePicker and Calendar both count months from 0.
        final Calendar calendar = Calendar.getInstance(DateParser.getTimeZone());
        // clear() zeroes the time fields, so the date falls at midnight rather than at the current
        // time of day.
        calendar.clear();
        // Only the date fields are set. The zone from DateParser fixes which instant that midnight
        // is, so the day reads back unchanged in that zone.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        fragment.onDateOfBirthSet(CoreUtils.checked(calendar.getTime()));
    }
}
