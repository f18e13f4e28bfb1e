/*
 * Reads a CreditCard from the object under the "credit_card" root key, using the same field order
 * as CreditCardCursorFactory.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.CreditCard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link CreditCard}s from the web service's JSON, e.g. {@code {"credit_card": {...}}}.
 */
public final class CreditCardJsonFactory extends AbstractJsonModelFactory<CreditCard> {

    /**
     * Creates a factory.
     */
    public CreditCardJsonFactory() {
        super("credit_card");
    }

    @Override
    protected CreditCard createFrom(final JSONObject json) throws JSONException {
        // Only id is required and throws JSONException when missing. The texts are null when
        // absent, and promoted is false when absent.
        return new CreditCard(json.getLong("id"), optString(json, "description"),
                optString(json, "type"), optString(json, "expiration_month"),
                optString(json, "expiration_year"), json.optBoolean("promoted"));
    }
}
