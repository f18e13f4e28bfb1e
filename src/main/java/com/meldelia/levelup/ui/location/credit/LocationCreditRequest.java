/*
 * Fetches location credit as JSON through Volley, sending it to a URL already signed by a LevelUp
 * request and taking its HTTP headers from that same request. LocationCreditRequester builds the
 * signed request and passes it in here.
 */
package com.meldelia.levelup.ui.location.credit;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.meldelia.levelup.core.net.AbstractRequest;

import java.util.Map;

/**
 * Request that takes its headers from the wrapped request.
 */
final class LocationCreditRequest extends JsonObjectRequest {
    final LocationCreditRequester owner;

    final AbstractRequest request;

    final Context context;

    LocationCreditRequest(final LocationCreditRequester owner, final String urlSealed,
            final Response.Listener callback, final AbstractRequest request,
            final Context context) {
        super(urlSealed, callback, null);
        this.owner = owner;
        this.request = request;
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers are rebuilt from the wrapped request on every call, using the stored context, so
        // they match the request that signed the URL.
        return request.getRequestHeaders(context);
    }
}
