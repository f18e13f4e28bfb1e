/*
 * Opens the details screen for a tapped row of the locations list. The click position reads the
 * row back from the fragment's list view, the row's location is put on an intent resolved from a
 * string resource, and the fragment's activity starts it.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.LocationDetailsActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Opens the details of the clicked location.
 */
final class LocationsItemClickListener implements AdapterView.OnItemClickListener {
    /** Owning fragment. */
    final LevelUpLocationsListFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    LocationsItemClickListener(final LevelUpLocationsListFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The row is looked up in the fragment's own list view with android.R.id.list, which must
        // be present in the fragment's view, or findViewOrThrow fails.
        final ListView list = (ListView) ViewFinder.findViewOrThrow(fragment.getView(), android.R.id.list);
        final ProximateLocation proximateLocation = (ProximateLocation) list
                .getItemAtPosition(position);
        // A position with no item starts nothing.
        if (proximateLocation != null) {
            final Intent intent = IntentFactory.createIntentForResource(fragment.getActivity(),
                    R.string.levelup_activity_location_details);
            // This goes to LocationDetailsActivity, not to the full-details activity that the
            // all-locations list opens.
            LocationDetailsActivity.putLocation(intent, proximateLocation.location);
            fragment.getActivity().startActivity(intent);
        }
    }
}
