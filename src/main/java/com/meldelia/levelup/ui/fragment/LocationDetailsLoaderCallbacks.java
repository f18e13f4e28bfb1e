/*
 * Loads one location by id and fills the location details fragment's view with it. onCreateLoader
 * builds a LocationLoader whose selection is "id = ?", with the id taken from the fragment's
 * arguments under locationIdKey. onLoadFinished then writes the name, address lines, phone and
 * hours into text views, moves the map through showLocation, attaches one click listener to both
 * buttons and finally shows the content. Every callback compares the loader's id with the
 * fragment's loaderId and throws AssertionError on a mismatch.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.loader.LocationLoader;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.Locale;

/**
 * Supply updated {@link Location} objects to an {@link AbstractLocationDetailsFragment}.
 */
/* package */final class LocationDetailsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * The {@link AbstractLocationDetailsFragment} we are supplying the location for.
     */
    final AbstractLocationDetailsFragment mFragment;

    /**
     * Build a new {@link LocationDetailsLoaderCallbacks}.
     *
     * @param fragment the {@link AbstractLocationDetailsFragment} we will populate.
     */
    private LocationDetailsLoaderCallbacks(final AbstractLocationDetailsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Location location = (Location) data;

        // These callbacks serve only loaderId; any other id is a wiring error and fails at
        // once.
        if (AbstractLocationDetailsFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }

        final AbstractLocationDetailsFragment fragment = mFragment;

        // A null result changes nothing, so setContentShown(true) is reached only when a location
        // was actually loaded.
        if (null != location) {
            final View view = fragment.getView();
            final Context context = fragment.getActivity();

            // Change location name / address 1 visibilities based on what we have.
            final TextView name =
                    (TextView) ViewFinder.findViewOrThrow(view,
                            ResourceIds.levelup_location_name);

            final TextView address1 =
                    (TextView) view.findViewById(ResourceIds.levelup_location_address1);

            final String locationName = location.getName();

            // With no name, the street address moves up into the name slot and address1 is hidden
            // so the address is not shown twice. For example, name "" and street "12 Main St" give
            // a name view of "12 Main St" and address1 GONE.
            if (TextUtils.isEmpty(locationName)) {
                name.setText(location.getStreetAddress());
                address1.setVisibility(View.GONE);
            } else {
                name.setText(locationName);
                address1.setVisibility(View.VISIBLE);
                address1.setText(location.getStreetAddress());
            }

            // Show address2 only if the extended address is present.
            final TextView address2 =
                    (TextView) view.findViewById(ResourceIds.levelup_location_address2);
            final String extendedAddress = location.getExtendedAddress();
            if (TextUtils.isEmpty(extendedAddress)) {
                address2.setVisibility(View.GONE);
            } else {
                address2.setText(extendedAddress);
                address2.setVisibility(View.VISIBLE);
            }

            final TextView address3 =
                    (TextView) view.findViewById(ResourceIds.levelup_location_address3);

            // The third address line is built from locality, region and postal code through a
            // format string resource. It is set with no emptiness check, unlike address2 and
            // hours.
            final String address3Text = context.getString(
                            StringResourceIds.levelup_locations_details_address2_format,
                            location.getLocality(), location.getRegion(),
                            location.getPostalCode());

            address3.setText(address3Text);

            final TextView phone = (TextView) view.findViewById(ResourceIds.levelup_location_phone);
            // The phone view's visibility is never changed here, so it stays as the layout defines
            // it.
            phone.setText(location.getPhone());

            final TextView hours = (TextView) view.findViewById(ResourceIds.levelup_location_hours);
            final String locationHours = location.getHours();
            hours.setText(locationHours);
            // Hours are hidden when the text is null or empty, so no blank row is shown.
            hours.setVisibility(TextUtils.isEmpty(locationHours) ? View.GONE : View.VISIBLE);

            // Fix up the location on the map.
            fragment.showLocation(location.getLatitude(), location.getLongitude());

            // Fix up callbacks for button onClickListeners.
            final LocationDetailsClickListener clickListener =
                    new LocationDetailsClickListener(fragment, location);

            // Both buttons share the same listener, which tells them apart by view id: button1
            // opens a labeled map point and button2 asks for directions.
            final View showLocationShareButton =
                    fragment.getView().findViewById(android.R.id.button1);
            showLocationShareButton.setOnClickListener(clickListener);

            final View getDirectionsFromQrButton =
                    fragment.getView().findViewById(android.R.id.button2);
            getDirectionsFromQrButton.setOnClickListener(clickListener);

            // The content is revealed only after every field and listener has been bound.
            fragment.setContentShown(true);
        }
    }

    /**
     * Build a new {@link LocationDetailsLoaderCallbacks} for an
     * {@link AbstractLocationDetailsFragment}.
     *
     * @param fragment the {@link AbstractLocationDetailsFragment} the
     *        {@link LocationDetailsLoaderCallbacks} will be filling.
     * @param unused unused.
     */
    /* package */LocationDetailsLoaderCallbacks(final AbstractLocationDetailsFragment fragment,
            final byte unused) {
        // The byte parameter only selects this package-visible constructor, which delegates to the
        // private one.
        this(fragment);
    }

    @Override
    public Loader<Location> onCreateLoader(final int id, final Bundle args) {
        if (AbstractLocationDetailsFragment.loaderId != id) {
            throw new AssertionError();
        }

        // Locale.US keeps the formatted selection the same whatever the device locale is.
        final String selection = String.format(Locale.US, "%s = ?", "id");

        // If the key is absent, Bundle.getLong yields 0, so the query then asks for id "0".
        final long locationId =
                mFragment.getArguments().getLong(AbstractLocationDetailsFragment.locationIdKey);
        final String locationIdArg = Long.toString(locationId);

        // The id goes in as a bound argument, for example 42 becomes { "42" } for the single
        // placeholder.
        final String[] selectionArgs = new String[] { locationIdArg };
        return (new LocationLoader(CoreUtils.getContext(mFragment.getActivity()), selection,
                selectionArgs));
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        // The reset callback holds no data to release, so it only checks the id.
        if (AbstractLocationDetailsFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
