/*
 * Adds a favorite location to the user info form. Locations come from a loader started in
 * onViewCreated and arrive through setLocations, while the user arrives through
 * populateUserFields. Both paths call findFavoriteLocation, so the favorite_location custom
 * attribute is matched against the list whichever of the two arrives last. The picker dialog
 * returns its choice through displayFavoriteLocation, and createUserUpdateRequest writes the
 * chosen id back under the same attribute. The list and the favorite survive recreation through
 * the saved instance state.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.net.request.factory.UserUpdateRequestBuilder;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.LocationTitles;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/** Gathers additional information from the user, including a favorite location. */
public abstract class AbstractUserInfoFavoriteLocationFragment extends
        AbstractUserInfoFragment {

    /**
     * The loader id for a location list request.
     */
    private static final int sFavoriteLocationLoaderId = IdGenerator.generateViewId();

    /** Saved instance state key for {@link #locations}. */
    private static final String sLocationsKey =
            FragmentArgKeys.savedStateKey(AbstractUserInfoFavoriteLocationFragment.class,
                    "mLocations");

    /** Saved instance state key for {@link #favoriteLocation}. */
    private static final String sFavoriteLocationKey =
            FragmentArgKeys.savedStateKey(AbstractUserInfoFavoriteLocationFragment.class,
                    "mFavoriteLocation");

    /** The loaded locations. */
    ArrayList<Location> locations;

    /** The user's favorite location. */
    Location favoriteLocation;

    /**
     * Shows the favorite location picker dialog, unless it is already showing.
     */
    void showFavoriteLocationDialog() {
        // The tag lookup stops a second picker from being shown on repeated taps, or after
        // recreation, while one is already attached.
        if (getChildFragmentManager().findFragmentByTag(
                AbstractUserInfoFavoriteLocationFragment$FavoriteLocationDialogFragmentImpl.class.getName()) == null) {
            final AbstractUserInfoFavoriteLocationFragment$FavoriteLocationDialogFragmentImpl frag =
                    new AbstractUserInfoFavoriteLocationFragment$FavoriteLocationDialogFragmentImpl();
            // The dialog receives the current favorite and the loaded list; either may still be
            // null if nothing has been picked or the loader has not yet delivered.
            frag.putFavoriteLocation(new Bundle(), favoriteLocation, locations);
            frag.show(getChildFragmentManager(),
                    AbstractUserInfoFavoriteLocationFragment$FavoriteLocationDialogFragmentImpl.class.getName());
        }
    }

    /**
     * Stores the loaded locations and looks up the favorite location among them.
     *
     * @param loadedLocations the loaded locations.
     */
    void setLocations(final List<Location> loadedLocations) {
        // The list is copied into an ArrayList because putParcelableArrayList in
        // onSaveInstanceState needs that type.
        locations = new ArrayList<>(loadedLocations);
        findFavoriteLocation();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored list replaces the field; it is null when nothing was saved under the
            // key, which happens when locations was null at save time.
            @SuppressWarnings("unchecked")
            ArrayList<Location> locations =
                    savedInstanceState.getParcelableArrayList(sLocationsKey);
            this.locations = locations;
            // Restoring favoriteLocation makes findFavoriteLocation skip the lookup later, so a
            // choice made before recreation is not replaced by the stored attribute.
            this.favoriteLocation = savedInstanceState.getParcelable(sFavoriteLocationKey);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView favoriteLocationView =
                ViewFinder.findViewOrThrow(getView(),
                        ResourceIds.levelup_user_favorite_location);
        favoriteLocationView.setOnClickListener(new FavoriteLocationClickListener(
                AbstractUserInfoFavoriteLocationFragment.this));

        // A restored favorite is shown at once, before the loader delivers any locations.
        if (favoriteLocation != null) {
            displayFavoriteLocation(favoriteLocation);
        }

        // initLoader reuses an existing loader with this id across recreation instead of starting
        // a new load.
        getLoaderManager().initLoader(sFavoriteLocationLoaderId, null,
                new FavoriteLocationLoaderCallbacks(
                        AbstractUserInfoFavoriteLocationFragment.this));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (locations != null) {
            outState.putParcelableArrayList(sLocationsKey, locations);
        }

        // favoriteLocation is written even when it is null, and getParcelable then returns null on
        // restore.
        outState.putParcelable(sFavoriteLocationKey, favoriteLocation);
    }

    @Override
    protected final UserUpdateRequestBuilder createUserUpdateRequest() {

        final UserUpdateRequestBuilder updateRequest = super.createUserUpdateRequest();

        // Without a chosen favorite, the request carries no favorite_location attribute.
        if (favoriteLocation != null) {
            // The id is sent as its decimal string; for example, a location with id 42 is sent as
            // "42".
            final String favoriteLocationId = String.valueOf(favoriteLocation.getId());
            updateRequest.setCustomAttribute("favorite_location", favoriteLocationId);
        }

        return updateRequest;
    }

    @Override
    protected final void populateUserFields(final User user) {
        // Fields are populated only while mUser is null. Later calls do nothing, including the
        // favorite lookup.
        if (this.mUser == null) {
            super.populateUserFields(user);
            findFavoriteLocation();
        }
    }

    /**
     * Looks for a match between {@link User#getCustomAttributes()} ({@code favorite_location}) and
     * the loaded {@link #locations}, and populates {@link #favoriteLocation}.
     */
    final void findFavoriteLocation() {
        // All three conditions must hold: the user and the list must both be present, and an
        // existing favorite, whether restored or picked, is never replaced.
        if (mUser != null && locations != null && favoriteLocation == null) {
            final String favoriteLocationId = mUser.getCustomAttributes().get("favorite_location");
            // A missing or empty attribute leaves favoriteLocation null.
            if (!TextUtils.isEmpty(favoriteLocationId)) {
                for (final Location location : locations) {
                    // The attribute is parsed on each comparison, so a non-numeric value makes
                    // Long.valueOf throw NumberFormatException. For example, the attribute "42"
                    // matches the location whose getId is 42.
                    if (location.getId() == Long.valueOf(favoriteLocationId)) {
                        // The loop does not stop at a match, so if several locations share the id,
                        // each one is displayed in turn and the last one is kept.
                        favoriteLocation = location;
                        displayFavoriteLocation(favoriteLocation);
                    }
                }
            }
        }
    }

    /**
     * Sets the favoriteLocation field and updates the display TextView with the new info.
     *
     * @param location the favorite Location.
     */
    void displayFavoriteLocation(final Location location) {
        final TextView favoriteLocationText =
                ViewFinder.findViewOrThrow(getView(),
                        ResourceIds.levelup_user_favorite_location);
        // The field is set even for null, but the text changes only for a non-null location, so a
        // null leaves the previous text on screen.
        this.favoriteLocation = location;
        if (location != null) {
            favoriteLocationText.setText(LocationTitles.getDisplayName(location, getActivity()));
        }
    }
}
