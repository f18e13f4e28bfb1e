package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.CauseAffiliation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link CauseAffiliation}s from the web service's JSON, e.g.
 * {@code {"cause_affiliation": {...}}}.
 */
public final class CauseAffiliationJsonFactory extends AbstractJsonModelFactory<CauseAffiliation> {

    /**
     * Creates a factory.
     */
    public CauseAffiliationJsonFactory() {
        super("cause_affiliation");
    }

    @Override
    protected CauseAffiliation createFrom(final JSONObject json) throws JSONException {
        // cause_id is required. A missing percent_donation becomes 0 through optInt rather than
        // failing, so 0 and absent look alike.
        return new CauseAffiliation(json.getLong("cause_id"),
                json.optInt("percent_donation"));
    }
}
