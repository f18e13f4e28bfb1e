/*
 * Turns one location JSON object into a Location. The id, merchant_id, latitude and longitude are
 * read with get calls, which throw JSONException when a value is missing or not a number, so the
 * whole location fails. The text fields go through the base class's optString helper. The category
 * IDs come from an optional array.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads {@link Location}s from the web service's JSON, e.g. {@code {"location": {...}}}.
 */
public final class LocationJsonFactory extends AbstractJsonModelFactory<Location> {

    /**
     * Creates a factory.
     */
    public LocationJsonFactory() {
        // The name passed up matches the wrapper key in the example above.
        super("location");
    }

    @Override
    protected Location createFrom(final JSONObject json) throws JSONException {
        final List<Long> categoryIds = new ArrayList<Long>();
        // optJSONArray gives null when "category_ids" is missing or is not an array. The location
        // then gets an empty list, never null.
        final JSONArray categories = json.optJSONArray("category_ids");
        if (null != categories) {
            for (int i = 0; i < categories.length(); i++) {
                // getLong throws for an element that is not a number, so one bad ID fails the
                // whole location. For example, [3, 7] gives the list 3, 7.
                categoryIds.add(categories.getLong(i));
            }
        }
        return new Location(json.getLong("id"), json.getLong("merchant_id"),
                optString(json, "merchant_name"), optString(json, "name"),
                optString(json, "street_address"), optString(json, "extended_address"),
                optString(json, "locality"), optString(json, "region"),
                optString(json, "postal_code"), optString(json, "phone"),
                optString(json, "hours"), json.getDouble("latitude"), json.getDouble("longitude"),
                categoryIds);
    }
}
