package com.meldelia.levelup.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.Time;

import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.FragmentArgKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * Displays a dialog that allows the user to set a credit card expiration date.
 * </p>
 * 
 * @see ExpirationDatePickerDialogFragmentGingerbread
 * @see ExpirationDatePickerDialogFragmentHoneycomb
 */
public abstract class AbstractExpirationDateDialogFragment extends DialogFragment {
    /**
     * @see #getMaximumYear()
     */
    protected static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * @see #getMonthLabels()
     */
    protected static final int monthCount = Calendar.getInstance().getMaximum(Calendar.MONTH) + 1;

    /**
     * Keys are scoped to this class. Subclasses read them only through the getters below.
     */
    private static final String yearKey =
            FragmentArgKeys.argKey(AbstractExpirationDateDialogFragment.class, "year");
    private static final String monthKey =
            FragmentArgKeys.argKey(AbstractExpirationDateDialogFragment.class, "month");

    /**
     * @param bundle the {@link Bundle} to put arguments in
     * @param year the user's expiration year
     * @param month the user's expiration month
     */
    public final void putExpirationDate(final Bundle bundle, final Integer year,
            final Integer month) {
        super.setArguments(bundle);
        // A null year or month leaves its key out, so the matching getter returns -1.
        if (year != null) {
            bundle.putInt(yearKey, year);
        }
        if (month != null) {
            bundle.putInt(monthKey, month);
        }

    }

    /**
     * @return the {@link #yearKey} argument, or -1
     * @see #getArguments()
     */
    protected final int getYearArgument() {
        // Returns -1 when there are no arguments or no year key. A stored value is returned
        // unchecked.
        if (getArguments() != null && getArguments().containsKey(yearKey)) {
            return getArguments().getInt(yearKey);
        } else {
            return -1;
        }
    }

    /**
     * @return the {@link #monthKey} argument, or -1
     * @see #getArguments()
     */
    protected final int getMonthArgument() {
        // Returns -1 when absent. A stored month is 1-based, as in onExpirationDateSelected.
        if (getArguments() != null && getArguments().containsKey(monthKey)) {
            return getArguments().getInt(monthKey);
        } else {
            return -1;
        }
    }

    /**
     * Returns twenty years past the later of now and currentYear. currentYear is fixed when the
     * class loads, so a process still running into a new year doesn't shrink the range. Loaded in
     * Y and still running in Y + 1, this returns Y + 21.
     */
    public static int getMaximumYear() {
        final Time now = new Time();
        now.set(System.currentTimeMillis());
        return Math
                .max(now.year
                        , currentYear) + 20;
    }

    /**
     * @return one item for each month from the current year up to the maximum year
     */
    final List<ExpirationDateItem> buildDateItems() {
        // Capacity is 12 * 20 = 240, a sizing hint only.
        final List<ExpirationDateItem> itemList =
                new ArrayList<ExpirationDateItem>(AbstractExpirationDateDialogFragment.monthCount
                        * 20);
        final int maxYear = getMaximumYear();
        // Lists years from currentYear up to but not including the maximum year. In the load year
        // that is 20 years, or 240 items.
        for (int year = 0; (AbstractExpirationDateDialogFragment.currentYear + year) < maxYear; ++year) {
            // Item index is yearOffset * monthCount + month with a 0-based month. The spinner
            // selection math depends on this layout.
            for (int month = 0; month < AbstractExpirationDateDialogFragment.monthCount; ++month) {
                // Needs an attached activity, since getActivity() is dereferenced.
                final ExpirationDateItem dateItem =
                        new ExpirationDateItem(
                                (AbstractExpirationDateDialogFragment.currentYear + year), month,
                                                    getActivity().getApplicationContext(), true);

                itemList.add(dateItem);
            }
        }

        return itemList;
    }

    /**
     * @return the label of each month
     */
    final String[] getMonthLabels() {
        final String[] monthLabels =
                new String[AbstractExpirationDateDialogFragment.monthCount];
        // One label per 0-based month, built for currentYear. The picker maps them onto values
        // 1..12.
        for (int month = 0; month < AbstractExpirationDateDialogFragment.monthCount; ++month) {
            final ExpirationDateItem dateItem =
                    new ExpirationDateItem(
                            AbstractExpirationDateDialogFragment.currentYear,
                                            month, getActivity().getApplicationContext(), false);
            monthLabels[month] = dateItem.label;
        }

        return monthLabels;
    }

    /**
     * @param year the selected year.
     * @param month the selected month (1-12).
     */
    protected abstract void onExpirationDateSelected(final int year, final int month);

    /**
     * Show an expiration date dialog.
     * 
     * @param fragmentTag the fragment tag for the calling fragment. This fragment must implement
     *        {@link ExpirationDateCallback}
     * @param initialYear the initial expiration year, if known
     * @param initialMonth the initial expiration month, if known.
     */
    public static void show(final FragmentManager fragmentManager,
            final String fragmentTag, final int initialYear, final int initialMonth) {
        // Honeycomb and later get the NumberPicker dialog. Older releases get the spinner dialog.
        if (ApiLevel.isHoneycombOrLater()) {
            /**
             * The Honeycomb expiration date picker.
             * 
             * @see ExpirationDatePickerDialogFragmentHoneycomb
             */
            final Fragment honeyExpDateFragment =
                    fragmentManager.findFragmentByTag(ExpirationDatePickerDialogFragmentHoneycomb.class.getName());
            // Each variant is tagged with its class name. If one is already showing, no second
            // copy is stacked.
            if (null == honeyExpDateFragment) {
                final DialogFragment dialogFragment =
                        ExpirationDatePickerDialogFragmentHoneycomb.newInstance(initialYear, initialMonth, fragmentTag);
                dialogFragment.show(fragmentManager, ExpirationDatePickerDialogFragmentHoneycomb.class.getName());
            }
        } else {
            /**
             * The Gingerbread expiration date spinners.
             * 
             * @see ExpirationDatePickerDialogFragmentGingerbread
             */
            final Fragment gingerExpDateFragment =
                    fragmentManager.findFragmentByTag(ExpirationDatePickerDialogFragmentGingerbread.class.getName());
            // Same single-instance check for the spinner variant.
            if (null == gingerExpDateFragment) {
                final DialogFragment dialogFragment =
                        ExpirationDatePickerDialogFragmentGingerbread.newInstance(initialYear,
                                initialMonth, fragmentTag);
                dialogFragment.show(fragmentManager,
                        ExpirationDatePickerDialogFragmentGingerbread.class.getName());
            }
        }
    }
}
