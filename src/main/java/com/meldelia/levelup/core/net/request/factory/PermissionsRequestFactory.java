package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Builds the request for the user's pending permissions request.
 */
public final class PermissionsRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public PermissionsRequestFactory(final Context context, final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @return a GET of v15 permissions_requests; its body is empty when none is pending.
     */
    public AbstractRequest newGetPermissionsRequest() {
        // Delegates to a new PermissionsRequestRequestFactory with the same context and retriever,
        // so both factories build the same GET and it is changed in one place.
        return new PermissionsRequestRequestFactory(context, accessTokenRetriever)
                .buildGetPermissionsRequestRequest();
    }
}
