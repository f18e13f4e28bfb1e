package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Holds the context of requests that send no access token, and builds location image requests.
 */
public final class OrderRequest extends AbstractRequestFactory {

    /**
     * @param context a context.
     */
    public OrderRequest(final Context context) {
        // No retriever is passed: this factory holds only the application context.
        super(context);
    }

    /**
     * @param context a context.
     * @param locationId the location's web-service id.
     * @return a GET of v14 locations/{locationId}/image, for the image loader.
     */
    public static AbstractRequest create(final Context context, final long locationId) {
        // Static and independent of any instance. No token source is passed to the request.
        return new LevelUpRequest(context, HttpMethod.GET, "v14",
                CoreUtils.format("locations/%d/image", Long.valueOf(locationId)), null, null);
    }

    /**
     * Same as {@link #create(Context, long)}.
     *
     * @param context a context.
     * @param locationId the location's web-service id.
     * @return a GET of v14 locations/{locationId}/image.
     */
    public static AbstractRequest buildLocationImageRequest(final Context context,
            final long locationId) {
        // Delegates to create, so both return a fresh request on every call.
        return create(context, locationId);
    }
}
