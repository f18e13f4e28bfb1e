/*
 * Shows one location's details. Callers add a Location to the start intent with putLocation.
 * onCreate requires that extra, and on first creation it places a details fragment, given the
 * location's ID, into the content container. On re-creation the fragment manager restores the
 * fragment, so none is added.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Location details activity.
 */
public class LocationDetailsActivity extends BaseDrawerActivity {

    /**
     * The location extra name.
     */
    private static final String EXTRA_LOCATION = FragmentArgKeys.extraKey(
            LocationDetailsActivity.class, "location");

    /**
     * Puts the location extra into the given {@link Intent}.
     * 
     * @param location the location to add to the intent.
     * @param intent the destination {@link Intent}.
     */
    public static void putLocation(final Intent intent, final Location location) {
        intent.putExtra(EXTRA_LOCATION, location);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_location_details);
        setTitle(StringResourceIds.levelup_title_location_details);

        // This check runs on every creation, restores included. A start intent without the extra
        // throws before any fragment work.
        if (!getIntent().hasExtra(EXTRA_LOCATION)) {
            throw new IllegalArgumentException("location cannot be null");
        }
        // The fragment is built only on first creation. After re-creation the fragment manager
        // already holds one under this tag.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            final Location location = intent.getParcelableExtra(EXTRA_LOCATION);
            final LocationDetailsActivity$LocationDetailsFragment locationDetailsFragment =
                    new LocationDetailsActivity$LocationDetailsFragment();
            // The fragment receives only the location's ID, in a fresh Bundle, and not the whole
            // Location.
            locationDetailsFragment.putLocationId(new Bundle(), location.getId());
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();

            // replace clears the content container. The class-name tag lets the fragment be found
            // later.
            ft.replace(ResourceIds.levelup_activity_content, locationDetailsFragment,
                    locationDetailsFragment.getClass().getName()).commit();
        }
    }

}
