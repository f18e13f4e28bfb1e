package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Registration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link Registration}s from the web service's JSON, e.g. {@code {"registration": {...}}}.
 */
public final class RegistrationJsonFactory extends AbstractJsonModelFactory<Registration> {

    /**
     * Creates a factory.
     */
    public RegistrationJsonFactory() {
        super("registration");
    }

    @Override
    protected Registration createFrom(final JSONObject json) throws JSONException {
        // No field of the object is read, so the result does not depend on what "registration"
        // holds.
        return new Registration();
    }
}
