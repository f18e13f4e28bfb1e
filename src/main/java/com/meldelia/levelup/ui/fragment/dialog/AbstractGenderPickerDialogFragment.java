/*
 * Shows a single-choice list of gender labels read from a resource array, checking the row that
 * equals the label passed in the arguments. onCreate reads the label and loads the array, and
 * onCreateDialog builds the list from both. Taps go to GenderChoiceListener, and subclasses
 * implement onGenderSelected.
 */
package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.ArrayIds;
import com.meldelia.levelup.ui.StringResourceIds;

import java.util.Arrays;

public abstract class AbstractGenderPickerDialogFragment extends DialogFragment {

    private static final String genderLabelKey =
            FragmentArgKeys.argKey(AbstractGenderPickerDialogFragment.class,
                    "mGenderLabel");

    /**
     * @param bundle {@link Bundle} to put arguments in
     * @param genderLabel the user's current gender preference
     */
    public final void putGenderLabel(final Bundle bundle,
            final String genderLabel) {
        super.setArguments(bundle);

        bundle.putString(genderLabelKey, genderLabel);
    }

    private String genderLabel;

    /**
     * Loaded in onCreate so it is ready before onCreateDialog builds the adapter.
     */
    String[] genderLabels;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // With no arguments, genderLabel stays null and no row is checked.
        if (null != args) {
            genderLabel = args.getString(genderLabelKey);
        }

        genderLabels =
                getActivity().getResources().getStringArray(ArrayIds.levelup_gender_labels);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        final AlertDialog.Builder genderPickerBuilder = new AlertDialog.Builder(getActivity());

        final ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_list_item_single_choice, genderLabels);

        // indexOf compares with equals. A label equal to the second entry gives 1, and a label not
        // in the array gives -1, which leaves every row unchecked.
        final int checkedItem = null != genderLabel
                ? Arrays.asList(genderLabels).indexOf(genderLabel) : -1;

        genderPickerBuilder.setSingleChoiceItems(arrayAdapter, checkedItem,
                new GenderChoiceListener());

        genderPickerBuilder.setTitle(getString(StringResourceIds.levelup_gender_picker_dialog_title));

        return genderPickerBuilder.create();
    }

    /**
     * When gender is selected.
     * 
     * @param genderLabel the human-readable gender label.
     */
    public abstract void onGenderSelected(final String genderLabel);
}
