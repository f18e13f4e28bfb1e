package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.PaymentToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link PaymentToken}s from the web service's JSON, e.g. {@code {"payment_token": {...}}}.
 */
public final class PaymentTokenJsonFactory extends AbstractJsonModelFactory<PaymentToken> {

    /**
     * Creates a factory.
     */
    public PaymentTokenJsonFactory() {
        super("payment_token");
    }

    @Override
    protected PaymentToken createFrom(final JSONObject json) throws JSONException {
        // "data" is required; a missing value throws JSONException rather than producing a token
        // without data.
        return new PaymentToken(json.getString("data"));
    }
}
