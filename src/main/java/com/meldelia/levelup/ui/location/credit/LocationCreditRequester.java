package com.meldelia.levelup.ui.location.credit;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.AuthenticatedRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.model.ProximateLocation;

import org.json.JSONObject;

public final class LocationCreditRequester {

    /**
     * @param context A context.
     * @param location The location to get credit for.
     * @param callback A callback for retrieving the response from the server when the request has
     *        completed.
     * @return A request that will return JSONObjects.
     */
    public final JsonObjectRequest createRequest(
            final Context context,
            final ProximateLocation location,
            final Response.Listener<JSONObject> callback) {
        final AbstractRequestFactory factory =
                new AuthenticatedRequestFactory(context, new AccessTokenCacheRetriever());

        // For example, id 42 gives "locations/42/credit" before formatUrlPath is applied.
        final String url =
                CoreUtils.formatUrlPath(String.format(
                        "locations/%s/credit", Long.toString(location.location.getId())));

        // To sign all our URLs, we create a throwaway object.
        final AbstractRequest request =
                new LevelUpRequest(factory.context, HttpMethod.GET,
                        "v15", url, null, null, factory.accessTokenRetriever);
        String urlSealed = null;
        try {
            // The full URL, including the "v15" version passed above, comes from the request
            // itself. A RequestException is rethrown unchecked, so this method either returns a
            // request or throws.
            urlSealed = request.getUrl().toString();
        } catch (final RequestException e) {
            throw new RuntimeException(e);
        }

        // The built AbstractRequest is passed along so its headers can be taken from it when the
        // request is sent.
        final LocationCreditRequest jsonObjRequest =
                new LocationCreditRequest(this, urlSealed, callback, request, context);

        jsonObjRequest.setTag(callback);

        return jsonObjRequest;
    }
}
