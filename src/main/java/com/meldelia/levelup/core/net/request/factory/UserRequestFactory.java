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

import java.util.HashMap;
import java.util.Map;

/**
 * Builds requests about the user.
 */
public final class UserRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public UserRequestFactory(final Context context, final AccessTokenRetriever retriever) {
        // Requests built here that need a user pass the retriever; the registration and create
        // requests deliberately do not.
        super(context, retriever);
    }

    /**
     * @return a GET of the current user (v15 users).
     */
    public AbstractRequest buildGetCurrentUserRequest() {
        // The path names no user, so the access token from the retriever is the only thing in this
        // request that identifies one.
        return new LevelUpRequest(context, HttpMethod.GET, "v15", "users", null, null,
                accessTokenRetriever);
    }

    /**
     * @return the same request as {@link #buildGetCurrentUserRequest()}.
     */
    public AbstractRequest buildGetUserRequest() {
        // Delegates so that every name yields the same request; change the GET only in
        // buildGetCurrentUserRequest.
        return buildGetCurrentUserRequest();
    }

    /**
     * @return the same request as {@link #buildGetCurrentUserRequest()}.
     */
    public AbstractRequest newGetUserRequest() {
        return buildGetCurrentUserRequest();
    }

    /**
     * @param email an email address.
     * @return a GET of the registration for the address (v14 registration); 404 when none.
     */
    public AbstractRequest buildRegistrationRequest(final String email) {
        // A HashMap, so the order of api_key and email in the query string is not fixed.
        final Map<String, String> query = new HashMap<String, String>();
        query.put("api_key", context.getString(StringResourceIds.levelup_api_key));
        query.put("email", email);
        // Uses the constructor without a retriever, so no access token is sent; the API key from
        // resources is the only credential.
        return new LevelUpRequest(context, HttpMethod.GET, "v14", "registration", query, null);
    }

    /**
     * @param firstName the first name.
     * @param lastName the last name.
     * @param email the email address.
     * @param password the password.
     * @return a POST of v15 users, whose response is {@code {"user":{…}}}.
     */
    public AbstractRequest buildCreateUserRequest(final String firstName, final String lastName,
            final String email, final String password) {
        try {
            final JSONObject user = new JSONObject().put("first_name", firstName)
                    .put("last_name", lastName).put("email", email).put("password", password);
            // api_key sits beside "user" at the top level, not inside it, e.g.
            // {"user":{"first_name":…},"api_key":…}; like registration, no access token is passed.
            final JSONObject body = new JSONObject().put("user", user)
                    .put("api_key", context.getString(StringResourceIds.levelup_api_key));
            return new LevelUpRequest(context, HttpMethod.POST, "v15", "users", null,
                    new JSONObjectRequestBody(body));
        } catch (final JSONException e) {
            // Keys are constants and values strings, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
