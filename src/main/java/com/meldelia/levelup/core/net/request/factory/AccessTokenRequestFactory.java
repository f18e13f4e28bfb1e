package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.ui.StringResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds access token requests.
 */
public final class AccessTokenRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token, or null to send none.
     */
    public AccessTokenRequestFactory(final Context context, final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @param email the user's email address.
     * @param password the user's password.
     * @return a POST of v14 access_tokens, whose response is {@code {"access_token":{…}}}.
     */
    public AbstractRequest buildLoginRequest(final String email, final String password) {
        final JSONObject token = new JSONObject();
        try {
            // The client id comes from a string resource. The body becomes
            // {"access_token":{"client_id":…,"username":…,"password":…}}.
            token.put("client_id", context.getString(StringResourceIds.levelup_api_key));
            token.put("username", email);
            // A null email or password leaves that key out, because org.json's put with a null
            // value removes the mapping.
            token.put("password", password);
            return new LevelUpRequest(context, HttpMethod.POST, "v14", "access_tokens", null,
                    new JSONObjectRequestBody(new JSONObject().put("access_token", token)),
                    accessTokenRetriever);
        } catch (final JSONException e) {
            // The keys are literals, so a JSONException is not expected here; if one occurs it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
