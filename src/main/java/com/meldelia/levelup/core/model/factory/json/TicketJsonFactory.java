package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Ticket;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes {@link Ticket}s as request bodies, {@code {"ticket": {"body": ...}}}.
 */
public final class TicketJsonFactory {

    /**
     * @param ticket the ticket to send.
     * @return the request body.
     */
    public JSONObjectRequestBody toRequestSerializer(final Ticket ticket) {
        // The names here are constant and non-null, so a JSONException is not expected. It is
        // rethrown unchecked, so callers need no catch.
        try {
            final JSONObject object = new JSONObject();
            object.put("body", ticket.getBody());
            return new JSONObjectRequestBody(new JSONObject().put("ticket", object));
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
