package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.LocationCredit;
import com.meldelia.levelup.core.model.MonetaryValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link LocationCredit}s from the web service's JSON, e.g. {@code {"credit": {...}}}.
 */
public final class LocationCreditJsonFactory extends AbstractJsonModelFactory<LocationCredit> {

    /**
     * Creates a factory.
     */
    public LocationCreditJsonFactory() {
        super("credit");
    }

    @Override
    protected LocationCredit createFrom(final JSONObject json) throws JSONException {
        // total_amount is required; a missing or null value throws rather than giving a zero
        // credit.
        return new LocationCredit(new MonetaryValue(json.getLong("total_amount")));
    }
}
