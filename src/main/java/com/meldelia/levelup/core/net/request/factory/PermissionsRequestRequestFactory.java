package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.model.PermissionsRequest$State;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.CoreUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Builds the requests that read and answer a permissions request.
 */
public final class PermissionsRequestRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public PermissionsRequestRequestFactory(final Context context,
            final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @return a GET of v15 permissions_requests: the user's pending request, or an empty body.
     */
    public AbstractRequest buildGetPermissionsRequestRequest() {
        // The two nulls are the query map and the request body, the same order used elsewhere, so
        // this GET sends neither.
        return new LevelUpRequest(context, HttpMethod.GET, "v15", "permissions_requests", null,
                null, accessTokenRetriever);
    }

    /**
     * @param id the permissions request's id.
     * @return a GET of v15 permissions_requests/{id}: that request.
     */
    public AbstractRequest buildGetPermissionsRequestRequest(final long id) {
        // The id is boxed for CoreUtils.format and printed with %d, e.g. id 42 gives
        // permissions_requests/42.
        return new LevelUpRequest(context, HttpMethod.GET, "v15",
                CoreUtils.format("permissions_requests/%d", Long.valueOf(id)), null, null,
                accessTokenRetriever);
    }

    /**
     * @param appPackageId the package ID of the app asking, as PackageUtils gives it.
     * @param keynames the key names of the permissions it asks for.
     * @return a POST of v15 permissions_requests with {@code {"permissions_request":
     *         {"app_package_id":…,"permission_keynames":[…]}}}: the new pending request.
     */
    public AbstractRequest buildCreatePermissionsRequestRequest(final String appPackageId,
            final List<String> keynames) {
        try {
            // JSONArray keeps the list's order; an empty list sends an empty permission_keynames
            // array.
            final JSONObject body = new JSONObject().put("permissions_request",
                    new JSONObject().put("app_package_id", appPackageId)
                            .put("permission_keynames", new JSONArray(keynames)));
            return new LevelUpRequest(context, HttpMethod.POST, "v15", "permissions_requests",
                    null, new JSONObjectRequestBody(body), accessTokenRetriever);
        } catch (final JSONException e) {
            // The keys are constants and the values are strings or an array, so this is not
            // expected; it is rethrown unchecked so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param id the permissions request's id.
     * @param state the new state.
     * @return a PUT of v15 permissions_requests/{id} with
     *         {@code {"permissions_request":{"state":"accepted"}}}.
     */
    public AbstractRequest buildUpdateStateRequest(final long id,
            final PermissionsRequest$State state) {
        try {
            final JSONObject body = new JSONObject().put("permissions_request",
                    new JSONObject().put("state", state.name().toLowerCase(Locale.US)));
            return new LevelUpRequest(context, HttpMethod.PUT, "v15",
                    CoreUtils.format("permissions_requests/%d", Long.valueOf(id)), null,
                    new JSONObjectRequestBody(body), accessTokenRetriever);
        } catch (final JSONException e) {
            // Same reasoning as the create request: constant keys and string values, rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
