package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.location.Location;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.ContextHelper;

/**
 * Builds the paged request for an app's locations, nearest first.
 */
public final class NearbyLocationsRequestFactory extends AbstractPagingRequestFactory {

    /** Builds the first page's request. */
    private final LocationListRequestFactory mFirstPage;

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     * @param helper gives the last known location when {@code lastLocation} is null.
     * @param appId the app's web-service id.
     * @param lastLocation the location to sort by, or null.
     */
    public NearbyLocationsRequestFactory(final Context context,
            final AccessTokenRetriever retriever, final ContextHelper helper, final long appId,
            final Location lastLocation) {
        // The key comes from the class name, so every instance uses the same key for the saved
        // next page.
        super(context, retriever, NearbyLocationsRequestFactory.class.getName() + ".next_page");
        mFirstPage = new LocationListRequestFactory(context, retriever, helper, appId,
                lastLocation);
    }

    @Override
    public AbstractRequest createRequest() {
        // Only the first page is built here. Later pages come from the Uri overloads in
        // AbstractPagingRequestFactory.
        return mFirstPage.buildLocationListRequest();
    }
}
