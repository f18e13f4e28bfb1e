/*
 * Loads locations near a given latitude and longitude into a locations list fragment, optionally
 * filtered by category and by a merchant name search. It reports when fewer locations came back
 * than were requested. onCreateLoader records the fragment's current location count as the number
 * to request, and onLoadFinished compares the result with that count, so the two callbacks share
 * previousCount. needsRefresh lets a caller hide the content once before the next loader is built.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.AdapterView;

import com.meldelia.levelup.core.storage.provider.CategoryFilter;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.loader.ProximateLocationLoader;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A pair of callbacks which operate against {@link ProximateLocationLoader}.
 */
public final class ProximateLocationsLoaderCallbacks extends LocationsLoaderCallbacks {

    /**
     * Whether the fragment's content should be hidden when the next loader is created.
     */
    boolean needsRefresh = false;
    /**
     * The location count requested by the latest load.
     */
    private int previousCount = -1;

    /**
     * @param fragment the {@link AbstractLocationsBaseListFragment} to call back into.
     * @param clickListener the click listener to set.
     */
    public ProximateLocationsLoaderCallbacks(
            final AbstractLocationsBaseListFragment fragment,
            final AdapterView.OnItemClickListener clickListener) {
        super(fragment, clickListener);
    }

    @Override
    public final void onLoadFinished(final Loader<List<ProximateLocation>> loader,
            final List<ProximateLocation> locations) {

        if (fragment.getActivity().isFinishing()) {
            // already done
            return;
        }

        if (loaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A null result is shown as an empty list, so the fragment never receives null;
        // setHasLocations then receives false.
        if (locations == null) {
            fragment.setLocations(new ArrayList<ProximateLocation>());
        } else {
            fragment.setLocations(locations);
            // Fewer locations came back than were requested.
            if (previousCount > locations.size()) {
                // For example, with previousCount 25, a result of 12 calls onFewerLocationsLoaded,
                // while a result of 25 does not.
                fragment.onFewerLocationsLoaded();
            }
        }

        fragment.setHasLocations((locations != null) && (locations.size() > 0));
    }

    @Override
    public final Loader<List<ProximateLocation>> onCreateLoader(
            final int id, final Bundle bundle) {

        final Bundle args = CoreUtils.checkNotNull(bundle);
        if (loaderId != id) {
            throw new AssertionError();
        }

        // The flag is cleared as soon as it is used, so the content is hidden only for the first
        // loader built after the flag was set.
        if (needsRefresh) {
            fragment.setContentShown(false);
            needsRefresh = false;
        }

        String selection = null;
        String[] selectionArgs = null;
        if (args.containsKey("category")) {
            final int category = args.getInt("category");
            selection = CategoryFilter.buildSelection("categories");
            selectionArgs = CategoryFilter.buildSelectionArgs(category);
        }
        final String search = args.getString("search_query");
        if (search != null) {
            final String searchSelection = String.format(Locale.US, "%s LIKE ?",
                    "merchant_name");
            // The name clause is appended to any category clause through appendSelection, and its
            // argument is appended to the arguments in the same order.
            selection = ContentValuesUtils.appendSelection(selection,
                    CoreUtils.checkNotNull(searchSelection));

            // The term is wrapped in % wildcards, so "pizza" becomes "%pizza%" and matches any
            // merchant_name containing it. The term is bound as a query argument, not written into
            // the SQL text.
            final String searchSelectionArgs = String.format(Locale.US, "%%%s%%", search);
            selectionArgs = ContentValuesUtils.appendSelectionArgs(selectionArgs,
                    searchSelectionArgs);
        }
        // The count is captured just before the loader is built, so onLoadFinished compares
        // against the number this load requested.
        previousCount = fragment.getLocationCount();
        // Missing latitude or longitude keys are read by Bundle.getDouble as 0.0.
        return new ProximateLocationLoader(
                CoreUtils.checkNotNull(fragment.getActivity()),
                selection,
                selectionArgs,
                args.getDouble("latitude"),
                args.getDouble("longitude"),
                previousCount);
    }

    @Override
    public final void onLoaderReset(final Loader<List<ProximateLocation>> loader) {
        if ((loaderId != loader.getId())) {
            throw new AssertionError();
        }
    }
}
