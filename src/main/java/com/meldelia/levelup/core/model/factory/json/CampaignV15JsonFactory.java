/*
 * Reads a CampaignV15 from the object under the same "campaign" root key that CampaignJsonFactory
 * uses. It fills the same fields, takes the type from campaign_type, and keeps the steps array as
 * JSON text, the form CampaignV15CursorFactory reads back from its STEPS column.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.MonetaryValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link CampaignV15}s from the web service's JSON, e.g. {@code {"campaign": {...}}}.
 */
public final class CampaignV15JsonFactory extends AbstractJsonModelFactory<CampaignV15> {

    /**
     * Creates a factory.
     */
    public CampaignV15JsonFactory() {
        super("campaign");
    }

    @Override
    protected CampaignV15 createFrom(final JSONObject json) throws JSONException {
        // optJSONArray gives null when steps is absent or is not an array, so steps stay optional.
        final JSONArray steps = json.optJSONArray("steps");
        // The steps array is serialized with toString and not modelled, so CampaignV15 receives
        // the same text either way, and a null steps value stays null. The required id, offer_html
        // and value_amount keys throw JSONException when missing. The flags default to false
        // through optBoolean.
        return new CampaignV15(json.getLong("id"),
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
                optString(json, "campaign_type"),
                null == steps ? null : steps.toString(),
                new MonetaryValue(json.getLong("value_amount")));
    }
}
