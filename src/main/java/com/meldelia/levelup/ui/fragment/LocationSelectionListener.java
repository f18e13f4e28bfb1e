package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.LocationFullDetailsActivity;
import com.meldelia.levelup.ui.adapter.ItemClickCallback;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Opens the full details of the selected location.
 */
final class LocationSelectionListener implements ItemClickCallback {
    /** Owning fragment. */
    final LevelUpAllLocationsListFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    private LocationSelectionListener(final LevelUpAllLocationsListFragment owner) {
        fragment = owner;
    }

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param unused not used.
     */
    LocationSelectionListener(final LevelUpAllLocationsListFragment owner, final byte unused) {
        this(owner);
    }

    @Override
    public void onItemClick(final Object item) {
        // Items passed here must be ProximateLocation instances or null, because any other type
        // fails the cast.
        final ProximateLocation proximateLocation = (ProximateLocation) item;

        // A null item is ignored.
        if (proximateLocation != null) {
            final Activity activity = fragment.getActivity();
            // This opens the same full details screen as AllLocationsItemClickListener, using the
            // item's location.
            final Intent intent = IntentFactory.createIntentForResource(activity,
                    R.string.levelup_activity_location_full_details);
            LocationFullDetailsActivity.putLocation(intent, proximateLocation.location);
            activity.startActivity(intent);
        }
    }
}
