package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.PermissionsRequest;

/**
 * Reads {@link PermissionsRequest}s from JSON text, e.g. {@code {"permissions_request": {...}}}.
 */
public final class PermissionsRequestJsonFactory {

    /**
     * @param json the JSON text of a response body.
     * @return the PermissionsRequest.
     * @throws com.google.gson.JsonParseException if the text cannot be read.
     */
    public PermissionsRequest from(final String json) {
        // Goes through GsonModels, not AbstractJsonModelFactory, so no checked JSONException
        // reaches the caller.
        return GsonModels.fromJson(json, "permissions_request", PermissionsRequest.class);
    }
}
