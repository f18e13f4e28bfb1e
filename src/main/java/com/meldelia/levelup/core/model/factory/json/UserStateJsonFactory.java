package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.UserState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link UserState}s from the web service's JSON, e.g. {@code {"user_state": {...}}}. The
 * campaign ID is read from "campaign_id" if the body has it, else it is 0.
 */
public final class UserStateJsonFactory extends AbstractJsonModelFactory<UserState> {

    /**
     * Creates a factory.
     */
    public UserStateJsonFactory() {
        super("user_state");
    }

    @Override
    protected UserState createFrom(final JSONObject json) throws JSONException {
        // Every field is optional and reads as 0 when missing, so a body with none of them still
        // yields a UserState of zeros.
        return new UserState(json.optLong("campaign_id"),
                json.optInt("current_cycle_percent_complete"),
                json.optInt("current_cycle_visit_number"), json.optInt("num_qualified_visits"),
                json.optInt("num_visits_from_next_reward"),
                json.optInt("visit_number_of_next_reward"));
    }
}
