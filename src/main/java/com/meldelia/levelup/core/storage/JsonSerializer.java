package com.meldelia.levelup.core.storage;

import com.meldelia.levelup.core.util.UnsupportedOperations;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stores maps as JSON object text in a single database column.
 */
public final class JsonSerializer {

    /**
     * No instantiation.
     */
    private JsonSerializer() {
        // Throws so that not even reflection can create an instance.
        throw UnsupportedOperations.unsupportedOperation(JsonSerializer.class);
    }

    /**
     * @param map the map to serialize.
     * @return the map as JSON object text.
     */
    public static String serialize(final Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    /**
     * @param serialized JSON object text made by {@link #serialize(Map)}.
     * @return the map, with every value as a string.
     * @throws IllegalArgumentException if {@code serialized} is not a JSON object.
     */
    public static Map<String, String> deserialize(final String serialized) {
        try {
            final JSONObject object = new JSONObject(serialized);
            // Sized to the key count, so filling it never needs a resize.
            final Map<String, String> result = new HashMap<String, String>(object.length());
            final Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // isNull is checked first because getString on JSON null returns the text "null".
                // Other values come back as strings, e.g. {"a":1,"b":null} gives a→"1" and b→null.
                result.put(key, object.isNull(key) ? null : object.getString(key));
            }
            return result;
        } catch (final JSONException e) {
            // Malformed text is reported unchecked, as an error in the caller's input.
            throw new IllegalArgumentException(e);
        }
    }
}
