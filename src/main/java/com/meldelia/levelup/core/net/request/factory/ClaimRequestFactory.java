package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request that claims a campaign from a scanned code.
 */
public final class ClaimRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public ClaimRequestFactory(final Context context, final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @param code the scanned code.
     * @return a POST of v15 claims with {@code {"claim":{"code":…}}}.
     */
    public AbstractRequest buildClaimRequest(final String code) {
        try {
            final JSONObject body =
                    new JSONObject().put("claim", new JSONObject().put("code", code));
            return new LevelUpRequest(context, HttpMethod.POST, "v15", "claims", null,
                    new JSONObjectRequestBody(body), accessTokenRetriever);
        } catch (final JSONException e) {
            // The key is a literal, so put is not expected to throw; a JSONException is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
