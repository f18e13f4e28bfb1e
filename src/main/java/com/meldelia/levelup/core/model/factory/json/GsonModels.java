package com.meldelia.levelup.core.model.factory.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Reads models from JSON text with Gson, for the factories whose callers catch Gson's
 * {@link JsonParseException}.
 */
final class GsonModels {

    /**
     * The Gson instance, which is thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * No instances.
     */
    private GsonModels() {
    }

    /**
     * @param json JSON text of a model wrapped in a root key, e.g. {@code {"app": {...}}}.
     * @param rootKey the root key.
     * @param type the model class, whose fields are annotated with their keys.
     * @param <T> the type of the model.
     * @return the model.
     * @throws JsonParseException if the text is malformed or has no object under the root key.
     */
    static <T> T fromJson(final String json, final String rootKey, final Class<T> type) {
        // Malformed text throws JsonSyntaxException here, which is a JsonParseException.
        final JsonElement root = JsonParser.parseString(json);
        // This is checked up front because Gson returns null for a null element instead of
        // throwing. The message names the key and includes the whole text.
        if (!root.isJsonObject() || !root.getAsJsonObject().has(rootKey)
                || !root.getAsJsonObject().get(rootKey).isJsonObject()) {
            throw new JsonParseException("No \"" + rootKey + "\" object in: " + json);
        }
        return GSON.fromJson(root.getAsJsonObject().get(rootKey), type);
    }
}
