/*
 * Turns loyalty JSON into a Loyalty in one constructor call. Only merchant_id is required. Every
 * other field uses org.json's opt defaults, and the amounts are wrapped in MonetaryValue.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link Loyalty}s from the web service's JSON, e.g. {@code {"loyalty": {...}}}.
 */
public final class LoyaltyJsonFactory extends AbstractJsonModelFactory<Loyalty> {

    /**
     * Creates a factory.
     */
    public LoyaltyJsonFactory() {
        super("loyalty");
    }

    @Override
    protected Loyalty createFrom(final JSONObject json) throws JSONException {
        // getLong throws when merchant_id is missing. optBoolean gives false and optInt and
        // optLong give 0 for absent keys, so a missing should_spend_amount becomes new
        // MonetaryValue(0) and cannot be told apart from zero. Only potential_credit_amount goes
        // through the optMonetaryValue helper instead.
        return new Loyalty(json.getLong("merchant_id"), json.optBoolean("loyalty_enabled"),
                json.optInt("progress_percentage"), json.optInt("orders_count"),
                new MonetaryValue(json.optLong("should_spend_amount")),
                new MonetaryValue(json.optLong("savings_amount")),
                new MonetaryValue(json.optLong("spend_remaining_amount")),
                new MonetaryValue(json.optLong("will_earn_amount")),
                optMonetaryValue(json, "potential_credit_amount"));
    }
}
