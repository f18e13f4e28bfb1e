package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.CoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request that brings a card from another loyalty program into a campaign.
 */
public final class AssimilationRequestFactory extends AbstractRequestFactory {

    /**
     * @param context a context.
     * @param retriever the source of the access token.
     */
    public AssimilationRequestFactory(final Context context,
            final AccessTokenRetriever retriever) {
        super(context, retriever);
    }

    /**
     * @param campaignId the campaign's web-service id.
     * @param code the card's code.
     * @return a POST of v15 campaigns/{campaignId}/assimilations with
     *         {@code {"assimilation":{"code":…}}}.
     */
    public AbstractRequest buildAssimilationRequest(final int campaignId, final String code) {
        try {
            final JSONObject body =
                    new JSONObject().put("assimilation", new JSONObject().put("code", code));
            return new LevelUpRequest(context, HttpMethod.POST, "v15",
                    CoreUtils.format("campaigns/%d/assimilations", Integer.valueOf(campaignId)),
                    null, new JSONObjectRequestBody(body), accessTokenRetriever);
        } catch (final JSONException e) {
            // With literal keys, put is not expected to throw; any JSONException is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
