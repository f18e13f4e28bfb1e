/*
 * Gingerbread version of the expiration-date dialog, built on a single Spinner. The spinner lists
 * one ExpirationDateItem per month for every year from currentYear up to but not including
 * getMaximumYear. It preselects the item that matches the year and month in the arguments. The
 * fragment listens to its own buttons. OK passes the chosen item's year and 1-based month to
 * onExpirationDateSelected, and Cancel only dismisses.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * An expiration date picker dialog that uses spinners, for use on Gingerbread.
 * 
 * @see AbstractExpirationDatePickerDialogFragment
 */
public abstract class AbstractExpirationDateSpinnerDialogFragment extends
        AbstractExpirationDateDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Assigned in onCreateDialog and read in onClick to get the chosen item.
     */
    Spinner spinner;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final View expirationDateView =
                getActivity().getLayoutInflater().inflate(
                        Layout.levelup_fragment_expiration_date_spinner,
                        null
                    );

        spinner =
                (Spinner) expirationDateView
                        .findViewById(ResourceIds.levelup_expiration_date_spinner);

        final ArrayAdapter<ExpirationDateItem> adapter =
                new ArrayAdapter<ExpirationDateItem>(
                        getActivity(),
                        android.R.layout.simple_spinner_item,
                        buildDateItems()
                );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        final AlertDialog.Builder expDateBuilder =
                new AlertDialog.Builder(getActivity());

        final int yearSelection = getYearArgument();
        final int monthSelection = getMonthArgument();
        int selectedIndex = -1;
        // The missing-argument value is -1, which fails both tests, so selectedIndex stays -1.
        if (AbstractExpirationDateSpinnerDialogFragment.currentYear <= yearSelection
                && 0 <= monthSelection) {
            /*
             * A year has been provided.
             */
            final int selectedYearOffset =
                    yearSelection - AbstractExpirationDateSpinnerDialogFragment.currentYear;

            /*
             * Months are 1-based (1 = January), the item list is 0-based.
             */
            final int offsetFromMonthIndex =
                    (monthSelection - 1);
            // Items run year by year, monthCount per year. With a year offset of 2, monthSelection
            // 3 and 12 months, the index is 2*12+2 = 26, the 27th item.
            selectedIndex =
                    (selectedYearOffset * AbstractExpirationDateSpinnerDialogFragment.monthCount)
                            + offsetFromMonthIndex;

            // Clamps to the last item when the year lies past the end of the list.
            selectedIndex = Math.min(selectedIndex, spinner.getCount() - 1);
        }
        spinner.setSelection(selectedIndex, true);

        expDateBuilder.setView(expirationDateView);
        expDateBuilder.setTitle(getString(
                        StringResourceIds.levelup_cc_add_expiration_date_dialog_title
                    ));
        expDateBuilder.setPositiveButton(android.R.string.ok, this);
        expDateBuilder.setNegativeButton(android.R.string.cancel, this);

        return expDateBuilder.create();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Cancel reaches this method too, but no case matches it, so nothing is reported.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            final ExpirationDateItem selected =
                    (ExpirationDateItem) spinner.getSelectedItem();
            if (null != selected) {
                // ExpirationDateItem months are 0-based (buildDateItems builds them from 0), so 1
                // is added to get the 1-based month that callers expect.
                onExpirationDateSelected(
                        selected.year, selected.month + 1);
            }
            break;
        }

    }
}
