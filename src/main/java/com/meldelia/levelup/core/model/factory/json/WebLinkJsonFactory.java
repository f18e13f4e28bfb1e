package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.WebLink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {@link WebLink}s from the web service's JSON, e.g. {@code {"web_link": {...}}}.
 */
public final class WebLinkJsonFactory extends AbstractJsonModelFactory<WebLink> {

    /**
     * Creates a factory.
     */
    public WebLinkJsonFactory() {
        super("web_link");
    }

    @Override
    protected WebLink createFrom(final JSONObject json) throws JSONException {
        // "web_link_type_id" is required and throws JSONException when missing or non-numeric; the
        // title and URL are optional.
        return new WebLink(json.getLong("web_link_type_id"), optString(json, "title"),
                optString(json, "web_url"));
    }
}
