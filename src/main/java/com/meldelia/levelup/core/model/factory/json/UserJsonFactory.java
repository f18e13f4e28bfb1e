/*
 * Builds a User from user JSON. Only the id is required. The custom_attributes object is copied
 * into a string map, and the gender text is handed to User$Gender.fromString. The other fields use
 * org.json opt defaults or the base class's optString and optMonetaryValue helpers.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.User$Gender;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads {@link User}s from the web service's JSON, e.g. {@code {"user": {...}}}.
 */
public final class UserJsonFactory extends AbstractJsonModelFactory<User> {

    /**
     * Creates a factory.
     */
    public UserJsonFactory() {
        super("user");
    }

    @Override
    protected User createFrom(final JSONObject json) throws JSONException {
        // The map stays null when "custom_attributes" is absent or not an object. A present but
        // empty object {} gives an empty map instead, so callers must handle both cases.
        Map<String, String> customAttributes = null;
        final JSONObject attributes = json.optJSONObject("custom_attributes");
        if (null != attributes) {
            customAttributes = new HashMap<String, String>();
            // Each attribute name is visited once. Its value is read through the same optString
            // helper as the top-level text fields.
            final Iterator<String> keys = attributes.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                customAttributes.put(key, optString(attributes, key));
            }
        }
        // getLong throws when id is missing. Absent booleans become false and absent counts become
        // 0.
        return new User(json.getLong("id"), optString(json, "born_at"),
                json.optBoolean("connected_to_facebook"), customAttributes,
                json.optBoolean("debit_card_only"), optString(json, "email"),
                optString(json, "first_name"), User$Gender.fromString(optString(json, "gender")),
                optMonetaryValue(json, "global_credit_amount"), optString(json, "last_name"),
                json.optInt("merchants_visited_count"), json.optInt("orders_count"),
                optString(json, "terms_accepted_at"),
                optMonetaryValue(json, "total_savings_amount"));
    }
}
