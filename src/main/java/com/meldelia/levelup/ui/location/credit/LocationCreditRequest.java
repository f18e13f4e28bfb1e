package com.meldelia.levelup.ui.location.credit;

import android.content.Context;

import com.a.a.a.v;
import com.a.a.x;
import com.meldelia.levelup.core.net.AbstractRequest;

import java.util.Map;

/**
 * Request that takes its headers from the wrapped request.
 */
final class LocationCreditRequest extends v {
    final LocationCreditRequester owner;

    final AbstractRequest request;

    final Context context;

    LocationCreditRequest(final LocationCreditRequester owner, final String urlSealed,
            final x callback, final AbstractRequest request, final Context context) {
        super(urlSealed, callback, (byte) 0);
        this.owner = owner;
        this.request = request;
        this.context = context;
    }

    @Override
    public Map<String, String> b() {
        // Headers are built from the wrapped request each time this is called, using the stored
        // context.
        final Map<String, String> headers = request.getRequestHeaders(context);

        return headers;
    }
}
