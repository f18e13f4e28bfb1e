package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.location.Location;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LocationRetriever;
import com.meldelia.levelup.core.util.CoreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request for an app's locations, nearest first when a location is known.
 */
public final class LocationListRequestFactory extends AbstractRequestFactory {

    /** Gives the last known location. */
    private final LocationRetriever mLocationRetriever;

    /** The app's web-service id. */
    private final long mAppId;

    /** The location to sort by, or null. */
    private final Location mLocation;

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     * @param locationRetriever gives the last known location when {@code location} is null.
     * @param appId the app's web-service id.
     * @param location the location to sort by, or null.
     */
    public LocationListRequestFactory(final Context context, final AccessTokenRetriever retriever,
            final LocationRetriever locationRetriever, final long appId,
            final Location location) {
        super(context, retriever);
        // This is consulted only when mLocation is null, so it may be null only if a location is
        // always given.
        mLocationRetriever = locationRetriever;
        mAppId = appId;
        mLocation = location;
    }

    /**
     * @return a GET of the first page of the app's locations.
     */
    public AbstractRequest buildLocationListRequest() {
        final Location location =
                null != mLocation ? mLocation : mLocationRetriever.getLastLocation();
        Map<String, String> query = null;
        // Without any location, the query map stays null and no lat or lng parameters are sent.
        if (null != location) {
            query = new HashMap<String, String>();
            // Double.toString always uses a dot, and very small values use exponent form; e.g.
            // 0.0001 gives "1.0E-4".
            query.put("lat", Double.toString(location.getLatitude()));
            query.put("lng", Double.toString(location.getLongitude()));
        }
        return new LevelUpRequest(context, HttpMethod.GET, "v15",
                CoreUtils.format("apps/%d/locations", Long.valueOf(mAppId)), query, null,
                accessTokenRetriever);
    }
}
