package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.util.MapUris;

/**
 * Implements the click callbacks for the various buttons.
 */
/* package */final class LocationDetailsClickListener implements View.OnClickListener {
    /**
     * The {@link AbstractLocationDetailsFragment} we are callbacks for.
     */
    final AbstractLocationDetailsFragment mFragment;

    /**
     * The location this applies to.
     */
    final Location mLocation;

    /**
     * Build a new {@link LocationDetailsClickListener}.
     *
     * @param fragment the {@link AbstractLocationDetailsFragment} we are callbacks for.
     * @param location the location these buttons apply to.
     */
    LocationDetailsClickListener(final AbstractLocationDetailsFragment fragment,
            final Location location) {
        mFragment = fragment;
        mLocation = location;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case android.R.id.button1:
                // Falls back to the merchant name when there is no street address, so the map
                // label is not left without text.
                String addressString = mLocation.getStreetAddress();

                if (null == addressString) {
                    addressString = mLocation.getMerchantName();
                }

                // button1 opens a labeled map point; button2 asks for directions to the bare
                // coordinates.
                final Uri geoUri = MapUris.getLabeledGeoUri(mLocation.getLatitude(),
                        mLocation.getLongitude(), addressString);
                // startActivity throws ActivityNotFoundException if no installed app handles
                // ACTION_VIEW for this URI.
                mFragment.startActivity(new Intent(Intent.ACTION_VIEW, geoUri));
                break;
            case android.R.id.button2:
                final Uri directionsUri = MapUris.getDirectionsUri(mLocation.getLatitude(),
                        mLocation.getLongitude());
                mFragment.startActivity(new Intent(Intent.ACTION_VIEW, directionsUri));
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }
}
