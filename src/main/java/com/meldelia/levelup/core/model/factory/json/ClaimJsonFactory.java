package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Claim;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link Claim}s from the web service's JSON, e.g. {@code {"claim": {...}}}.
 */
public final class ClaimJsonFactory extends AbstractJsonModelFactory<Claim> {

    /**
     * Creates a factory.
     */
    public ClaimJsonFactory() {
        super("claim");
    }

    @Override
    protected Claim createFrom(final JSONObject json) throws JSONException {
        // campaign_id is required, while the value amount may be absent and then stays null, not
        // zero.
        return new Claim(json.getLong("campaign_id"), optMonetaryValue(json, "value_amount"));
    }
}
