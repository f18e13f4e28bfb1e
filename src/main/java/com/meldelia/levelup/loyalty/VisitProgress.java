package com.meldelia.levelup.loyalty;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.UserState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the visit-based loyalty view shows: the user's visits in a campaign and its reward steps.
 */
public class VisitProgress {

    /**
     * The progress in the current cycle, from 0 up to but not including 1.
     */
    public final float progressFraction;

    /**
     * The user's visits in the campaign.
     */
    public final UserState visitInfo;

    /**
     * The reward steps of the campaign, objects with "visit_number" and "reward_description".
     */
    public final JSONArray steps;

    /**
     * @param userState the user's visits in the campaign.
     * @param campaign the campaign.
     */
    public VisitProgress(final UserState userState, final CampaignV15 campaign) {
        visitInfo = userState;
        // A complete cycle shows as the last image, so the fraction stays below 1.
        progressFraction =
                Math.max(0, Math.min(99, userState.getCurrentCyclePercentComplete())) / 100f;
        // The result is never null, so getStep and callers need no null check on steps.
        steps = parseSteps(campaign.getSteps());
    }

    /**
     * @param index the index of a step.
     * @return the step, or null if there is none at the index.
     */
    public JSONObject getStep(final int index) {
        // optJSONObject returns null, rather than throwing, for an index out of range or an entry
        // that is not an object.
        return steps.optJSONObject(index);
    }

    /**
     * @param steps the steps as JSON array text, or null.
     * @return the steps; empty if there are none or the text is malformed.
     */
    private static JSONArray parseSteps(final String steps) {
        if (null != steps) {
            try {
                // The text must be a JSON array; an object or any other value throws and yields an
                // empty array.
                return new JSONArray(steps);
            } catch (final JSONException e) {
                // Malformed steps show no step.
            }
        }
        // Null text also ends here, so steps is never null.
        return new JSONArray();
    }
}
