/*
 * Loads the web links of one location for the full details screen. onCreateLoader accepts only
 * WEB_LINKS_LOADER_ID, reads the location from the args bundle under ARG_LOCATION, and builds a
 * WebLinkLoader for its id. onLoadFinished forwards the list to onWebLinksLoaded only when it
 * holds at least one link.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.loader.WebLinkLoader;

import java.util.List;

final class WebLinksLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<WebLink>> {

    private final LocationFullDetailsFragment mFragment;

    /**
     * @param fragment the {@link LocationFullDetailsFragment} to call back into.
     */
    WebLinksLoaderCallbacks(final LocationFullDetailsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadFinished(final Loader<List<WebLink>> loader,
            final List<WebLink> webLinks) {
        if (mFragment.getActivity().isFinishing()) {
            // already done
            return;
        }
        // Null and empty lists are both ignored, so the fragment is called only when there are
        // links to show.
        if ((webLinks != null) && (webLinks.size() > 0)) {
            mFragment.onWebLinksLoaded(webLinks);
        }
    }

    @Override
    public Loader<List<WebLink>> onCreateLoader(final int id, final Bundle args) {
        if (LocationFullDetailsFragment.WEB_LINKS_LOADER_ID != id) {
            throw new AssertionError();
        }
        // The bundle must contain ARG_LOCATION. Without it, location is null and the getId call on
        // the next line throws a NullPointerException.
        final Location location = CoreUtils.checkNotNull(args)
                .getParcelable(LocationFullDetailsFragment.ARG_LOCATION);

        return new WebLinkLoader(CoreUtils.checkNotNull(mFragment.getActivity()), location.getId());
    }

    @Override
    public void onLoaderReset(final Loader<List<WebLink>> webLinks) {
        // nothing to do here: we don't need to maintain any references keyed to
        // this loader
    }
}
