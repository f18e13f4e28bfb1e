/*
 * Opens the full details screen for a tapped row of the all-locations list. The click position is
 * used to read the row back from the fragment's list view, and the row's location is placed on an
 * intent for the full-details activity, which the fragment's activity then starts.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.LocationFullDetailsActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Opens the full details of the clicked location.
 */
final class AllLocationsItemClickListener implements AdapterView.OnItemClickListener {
    /** Owning fragment. */
    final LevelUpAllLocationsListFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    AllLocationsItemClickListener(final LevelUpAllLocationsListFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The item is read from the fragment's own list view rather than from the parent passed
        // in, so the view with android.R.id.list must exist in the fragment's view, or
        // findViewOrThrow fails.
        final ListView list = (ListView) ViewFinder.findViewOrThrow(fragment.getView(), android.R.id.list);
        final ProximateLocation proximateLocation = (ProximateLocation) list
                .getItemAtPosition(position);

        // A row with no item, such as a null at that position, starts nothing.
        if (proximateLocation != null) {
            final Activity activity = fragment.getActivity();
            // The intent target comes from a string resource, so IntentFactory resolves which
            // activity the full-details screen is.
            final Intent intent = IntentFactory.createIntentForResource(activity,
                    R.string.levelup_activity_location_full_details);
            LocationFullDetailsActivity.putLocation(intent, proximateLocation.location);
            activity.startActivity(intent);
        }
    }
}
