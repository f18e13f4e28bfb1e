package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.LocationTitles;

import java.util.ArrayList;

/**
 * Single-choice list of nearby locations. Both arguments come from putFavoriteLocation.
 */
public abstract class AbstractFavoriteLocationPickerDialogFragment extends DialogFragment {

    private static final String favoriteLocationKey =
            FragmentArgKeys.argKey(AbstractFavoriteLocationPickerDialogFragment.class,
                    "mFavoriteLocation");

    private static final String locationsKey =
            FragmentArgKeys.argKey(AbstractFavoriteLocationPickerDialogFragment.class,
                    "mLocations");

    /**
     * @param bundle {@link Bundle} to put arguments in
     * @param favoriteLocation the user's current favorite location preference
     * @param locations the list of valid nearby locations
     */
    public final void putFavoriteLocation(final Bundle bundle,
            final Location favoriteLocation,
            final ArrayList<Location> locations) {
        super.setArguments(bundle);

        bundle.putParcelable(favoriteLocationKey, favoriteLocation);
        bundle.putParcelableArrayList(locationsKey, locations);
    }

    private Location favoriteLocation;

    ArrayList<Location> locations;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (null != args) {
            favoriteLocation = args.getParcelable(favoriteLocationKey);
            locations = args.getParcelableArrayList(locationsKey);
        } else {
            // No arguments means nothing to pick from, so the dialog is dismissed instead of
            // shown.
            dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final ArrayList<CharSequence> locationTitles = new ArrayList<CharSequence>();

        // Locations whose display name is empty get no row.
        for (final Location location : locations) {
            if (!TextUtils.isEmpty(LocationTitles.getDisplayName(location, getActivity()))) {
                locationTitles.add(LocationTitles.getDisplayName(location, getActivity()));
            }
        }

        final ArrayAdapter<CharSequence> arrayAdapter =
                new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_list_item_single_choice,
                                locationTitles);

        int checkedItem = -1; // used in the case that current favorite location
                              // cannot be found or is not in the current list of
                              // locations - this will cause no item in the location
                              // list to be checked by default

        if (favoriteLocation != null
                && !TextUtils.isEmpty(LocationTitles.getDisplayName(favoriteLocation, getActivity()))) {
            // Matching uses equals. With duplicates the earliest shown row is checked.
            int row = 0;
            for (final Location location : locations) {
                if (TextUtils.isEmpty(LocationTitles.getDisplayName(location, getActivity()))) {
                    continue;
                }
                if (checkedItem == -1 && location.equals(favoriteLocation)) {
                    checkedItem = row;
                }
                row++;
            }
        }

        // checkedItem of -1 leaves every row unchecked.
        builder.setSingleChoiceItems(arrayAdapter, checkedItem, new LocationChoiceListener());

        builder.setTitle(getString(StringResourceIds.levelup_favorite_location_picker_dialog_title));

        return builder.create();
    }

    /**
     * Called with the location the user picked.
     */
    public abstract void onLocationSelected(final Location favoriteLocation);
}
