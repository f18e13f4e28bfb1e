/*
 * Binds each nearby location to a list row, filling one text view with the merchant name and the
 * other with the location's distance formatted in miles.
 */
package com.meldelia.levelup.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.DistanceFormatter;

/**
 * Adapter for the nearby locations list: each row shows the merchant name and the distance of the
 * location.
 */
public final class NearbyLocationsAdapter extends ListBackedAdapter<ProximateLocation> {

    @Override
    protected int getLayoutResId() {
        return R.layout.levelup_whitelabel_list_item_location;
    }

    @Override
    protected void bindItemView(final View view, final ProximateLocation location) {
        // The row layout must contain android.R.id.text1 and text2, or these lookups return null
        // and the setText calls below throw.
        final TextView nameView = (TextView) view.findViewById(android.R.id.text1);
        final TextView distanceView = (TextView) view.findViewById(android.R.id.text2);

        nameView.setText(location.location.getMerchantName());
        // The unit is fixed to miles whatever the device locale; the number comes straight from
        // the stored distance.
        distanceView.setText(DistanceFormatter.formatDistance(view.getContext(),
                location.distance, DistanceUnit.MILE));
    }
}
