package com.meldelia.levelup.core.net;

import com.google.gson.JsonElement;

/**
 * A JSON request body built from a Gson {@link JsonElement}; it is sent and parceled as its JSON
 * text, like a {@link JSONObjectRequestBody}.
 */
public final class JsonElementRequestBody extends JSONObjectRequestBody {

    /**
     * @param json the element to send.
     */
    public JsonElementRequestBody(final JsonElement json) {
        // Declares no CREATOR, so it unparcels as a plain JSONObjectRequestBody.
        super(json.toString());
    }
}
