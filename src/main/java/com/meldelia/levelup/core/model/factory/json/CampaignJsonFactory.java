/*
 * Reads a Campaign from the object found under the "campaign" root key. The base class unwraps
 * that key and applies this factory to each element for lists. It passes the same sixteen-value
 * order as CampaignCursorFactory, so JSON and stored rows produce the same model.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.core.model.MonetaryValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link Campaign}s from the web service's JSON, e.g. {@code {"campaign": {...}}}.
 */
public final class CampaignJsonFactory extends AbstractJsonModelFactory<Campaign> {

    /**
     * Creates a factory.
     */
    public CampaignJsonFactory() {
        super("campaign");
    }

    @Override
    protected Campaign createFrom(final JSONObject json) throws JSONException {
        // The id, offer_html and value_amount keys are read with getLong or getString, so a
        // missing one throws JSONException and fails the whole read; inside fromList it fails the
        // whole list. The two flags use optBoolean and fall back to false when absent. Every other
        // text uses optString and is null when the key is missing or null.
        return new Campaign(json.getLong("id"),
                json.optBoolean("applies_to_all_merchants"),
                optString(json, "confirmation_html"),
                optString(json, "message_for_email_body"),
                optString(json, "message_for_email_subject"),
                optString(json, "message_for_facebook"),
                optString(json, "message_for_twitter"),
                optString(json, "name"),
                json.getString("offer_html"),
                json.optBoolean("shareable"),
                optString(json, "share_url_email"),
                optString(json, "share_url_facebook"),
                optString(json, "share_url_twitter"),
                optString(json, "sponsor"),
                optString(json, "type"),
                new MonetaryValue(json.getLong("value_amount")));
    }
}
