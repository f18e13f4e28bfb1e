package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.App;

/**
 * Reads {@link App}s from JSON text, e.g. {@code {"app": {...}}}.
 */
public final class AppJsonFactory {

    /**
     * @param json the JSON text of a response body.
     * @return the App.
     * @throws com.google.gson.JsonParseException if the text cannot be read.
     */
    public App from(final String json) {
        // Failures surface as Gson's unchecked JsonParseException, unlike the org.json factories.
        return GsonModels.fromJson(json, "app", App.class);
    }
}
