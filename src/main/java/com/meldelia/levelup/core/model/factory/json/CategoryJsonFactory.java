package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Category;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link Category}s from the web service's JSON, e.g. {@code {"category": {...}}}.
 */
public final class CategoryJsonFactory extends AbstractJsonModelFactory<Category> {

    /**
     * Creates a factory.
     */
    public CategoryJsonFactory() {
        super("category");
    }

    @Override
    protected Category createFrom(final JSONObject json) throws JSONException {
        // Only the id is required; a missing or null name gives a Category with a null name.
        return new Category(json.getLong("id"), optString(json, "name"));
    }
}
