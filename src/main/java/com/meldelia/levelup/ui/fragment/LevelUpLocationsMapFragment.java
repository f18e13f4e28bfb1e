/*
 * Shows nearby locations as map markers, each titled with the merchant name and carrying a
 * distance snippet, and opens the full-details screen when a marker is selected. After each load,
 * an overlay line shows either the number of places or a none-nearby message. The overlay's reveal
 * animation plays only when its text changes. Distances of at most 50 read as "right here", while
 * larger ones are formatted in miles. Once the map is ready, it shows the user's own position and
 * gets a listener for changes to it.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.DistanceUnit;
import com.meldelia.levelup.ui.Anim;
import com.meldelia.levelup.ui.Plurals;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.activity.LocationFullDetailsActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.DistanceFormatter;
import com.meldelia.levelup.ui.util.IntentFactory;

import java.util.List;

/**
 * Fragment that displays a map of nearby places and shows details for a selected one.
 *
 * @see AbstractLocationsMapFragment
 */
public final class LevelUpLocationsMapFragment extends AbstractLocationsMapFragment {

    /**
     * The overlay text.
     */
    private CharSequence overlayText;

    @Override
    public int getMarkerLimit() {
        // Upper bound on how many markers the base class places.
        return 100;
    }

    @Override
    protected MarkerOptions createMarkerOptions(
            final ProximateLocation location) {
        final MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(location.location.getLatitude(),
                location.location.getLongitude()));
        options.title(location.location.getMerchantName());
        options.icon(BitmapDescriptorFactory.defaultMarker());
        // The snippet is refreshed later by updateMarker using the same distance text.
        options.snippet(getDistanceText(location));

        return options;
    }

    @Override
    protected void onLocationsCleared() {
    }

    @Override
    protected void onMarkerSelected(
            final ProximateLocation location) {
        final Intent intent = IntentFactory.create(getActivity(),
                StringResourceIds.levelup_activity_location_full_details);
        // The details screen reads the chosen location from the intent's extras.
        LocationFullDetailsActivity.putLocation(intent, location.location);
        getActivity().startActivity(intent);
    }

    @Override
    protected void onLocationsLoaded(final List<ProximateLocation> locations) {
        super.onLocationsLoaded(locations);
        final int locationsSize = locations.size();
        // An empty result shows the none-nearby text. Otherwise, for example with 3 results, the
        // plural form of place for 3 and the count are filled into the format string.
        if (locationsSize == 0) {
            setOverlayText(CoreUtils
                    .requireNonNull(getText(StringResourceIds.levelup_locations_list_none_nearby)));
        } else {
            final CharSequence quantityText = getResources().getQuantityText(
                    Plurals.levelup_place, locationsSize);
            final String overlayTextFormat = getString(
                    StringResourceIds.levelup_locations_map_showing_places_count_format,
                    locationsSize, quantityText);
            setOverlayText(CoreUtils.requireNonNull(overlayTextFormat));
        }
    }

    @Override
    protected void onMapReady(final GoogleMap map) {
        map.setMyLocationEnabled(true);

        // The listener gets the map so it can act on it as the user's position changes.
        map.setOnMyLocationChangeListener(new MapLocationListener(this, map));
    }

    /**
     * Sets and animates the overlay text.
     *
     * @param text the text to display on the overlay.
     */
    private void setOverlayText(final CharSequence text) {
        // Comparing with the last text stops a reload with the same count from replaying the
        // reveal animation.
        if (!text.equals(overlayText)) {
            final TextView overlayTextView = (TextView) getView().findViewById(
                    ResourceIds.levelup_locations_map_overlay);
            overlayTextView.setText(text);
            overlayText = text;

            final Animation overlayRevealAnimation = AnimationUtils.loadAnimation(
                    getActivity(),
                    Anim.levelup_locations_map_overlay_reveal);
            overlayTextView.startAnimation(overlayRevealAnimation);
        }
    }

    @Override
    protected void updateMarker(final Marker marker,
            final ProximateLocation location) {
        final String distanceText = getDistanceText(location);
        marker.setSnippet(distanceText);
    }

    /**
     * Gets a distance string for the location to display in the info window.
     *
     * @param location the location to describe
     * @return a human-readable distance
     */
    private String getDistanceText(final ProximateLocation location) {
        final String distanceText;
        // Example: a distance of 30 gives the right-here text, while 120 is formatted as a mile
        // distance.
        if (50.0F >= location.distance) {
            distanceText = CoreUtils.requireNonNull(
                    getString(StringResourceIds.levelup_locations_map_place_right_here));
        } else {
            distanceText = DistanceFormatter.formatDistance(
                    CoreUtils.requireNonNull(getActivity()), location.distance, DistanceUnit.MILE);
        }
        return distanceText;
    }
}
