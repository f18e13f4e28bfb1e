package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.MonetaryValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the factories that read models from the web service's JSON. Each model comes wrapped
 * in a root key, e.g. {@code {"user": {...}}}; lists are arrays of wrapped models.
 *
 * @param <T> the type of the model.
 */
public abstract class AbstractJsonModelFactory<T> {

    /**
     * The key that wraps the model.
     */
    private final String mRootKey;

    /**
     * @param rootKey the key that wraps the model.
     */
    protected AbstractJsonModelFactory(final String rootKey) {
        mRootKey = rootKey;
    }

    /**
     * @param json the wrapped model, e.g. a whole response body.
     * @return the model.
     * @throws JSONException if the root key or a required key is missing or malformed.
     */
    public T from(final JSONObject json) throws JSONException {
        // getJSONObject throws when the root key is missing or holds a non-object, so a response
        // without the wrapper fails here, before createFrom runs.
        return createFrom(json.getJSONObject(mRootKey));
    }

    /**
     * @param json an array of wrapped models.
     * @return the models, in the order of the array.
     * @throws JSONException if an element cannot be read.
     */
    public List<T> fromList(final JSONArray json) throws JSONException {
        // Presized to the array length; an empty array gives an empty list.
        final List<T> models = new ArrayList<T>(json.length());
        for (int i = 0; i < json.length(); i++) {
            // Each element must itself be wrapped in the root key, e.g. [{"campaign": {...}}]; a
            // bare model object throws.
            models.add(from(json.getJSONObject(i)));
        }
        return models;
    }

    /**
     * @param json the model's own object (inside the root key).
     * @return the model.
     * @throws JSONException if a required key is missing or malformed.
     */
    protected abstract T createFrom(final JSONObject json) throws JSONException;

    /**
     * @param json the object to read.
     * @param key the key to read.
     * @return the string, or null if the key is missing or null.
     * @throws JSONException if the value cannot be read.
     */
    protected static String optString(final JSONObject json, final String key)
            throws JSONException {
        // isNull covers both a missing key and an explicit JSON null, so either gives null instead
        // of throwing.
        return json.isNull(key) ? null : json.getString(key);
    }

    /**
     * @param json the object to read.
     * @param key the key to read.
     * @return the number, or null if the key is missing or null.
     * @throws JSONException if the value is not a number.
     */
    protected static Long optLong(final JSONObject json, final String key)
            throws JSONException {
        // As with optString, a missing key and a JSON null both give null rather than 0.
        return json.isNull(key) ? null : json.getLong(key);
    }

    /**
     * @param json the object to read.
     * @param key the key of an amount in cents.
     * @return the amount, or null if the key is missing or null.
     * @throws JSONException if the value is not a number.
     */
    protected static MonetaryValue optMonetaryValue(final JSONObject json, final String key)
            throws JSONException {
        // The number is cents, e.g. 250 gives a MonetaryValue of 250 cents; a missing or null key
        // gives null, not a zero amount.
        return json.isNull(key) ? null : new MonetaryValue(json.getLong(key));
    }
}
