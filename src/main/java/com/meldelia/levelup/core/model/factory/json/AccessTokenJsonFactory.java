package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link AccessToken}s from the web service's JSON, e.g. {@code {"access_token": {...}}}.
 */
public final class AccessTokenJsonFactory extends AbstractJsonModelFactory<AccessToken> {

    /**
     * Creates a factory.
     */
    public AccessTokenJsonFactory() {
        super("access_token");
    }

    @Override
    protected AccessToken createFrom(final JSONObject json) throws JSONException {
        // A missing token throws; merchant_id and user_id may be absent or null and then stay
        // null.
        return new AccessToken(json.getString("token"), optLong(json, "merchant_id"),
                optLong(json, "user_id"));
    }
}
