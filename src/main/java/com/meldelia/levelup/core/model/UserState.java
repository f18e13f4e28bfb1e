package com.meldelia.levelup.core.model;

/**
 * The user's progress in a visit-based campaign.
 */
public final class UserState {

    /**
     * The campaign ID.
     */
    private final long mCampaignId;

    /**
     * The progress in the current cycle, 0-100.
     */
    private final int mCurrentCyclePercentComplete;

    /**
     * The visit number in the current cycle.
     */
    private final int mCurrentCycleVisitNumber;

    /**
     * The number of qualified visits.
     */
    private final int mNumQualifiedVisits;

    /**
     * The visits left until the next reward.
     */
    private final int mNumVisitsFromNextReward;

    /**
     * The visit number of the next reward.
     */
    private final int mVisitNumberOfNextReward;

    /**
     * Creates a new UserState.
     *
     * @param campaignId the campaign ID
     * @param currentCyclePercentComplete the progress in the current cycle, 0-100
     * @param currentCycleVisitNumber the visit number in the current cycle
     * @param numQualifiedVisits the number of qualified visits
     * @param numVisitsFromNextReward the visits left until the next reward
     * @param visitNumberOfNextReward the visit number of the next reward
     */
    public UserState(final long campaignId, final int currentCyclePercentComplete,
            final int currentCycleVisitNumber, final int numQualifiedVisits,
            final int numVisitsFromNextReward, final int visitNumberOfNextReward) {
        // Values are stored as given: nothing checks that the percentage lies in 0-100, that the
        // counts are non-negative, or that the visit numbers agree with one another.
        mCampaignId = campaignId;
        mCurrentCyclePercentComplete = currentCyclePercentComplete;
        mCurrentCycleVisitNumber = currentCycleVisitNumber;
        mNumQualifiedVisits = numQualifiedVisits;
        mNumVisitsFromNextReward = numVisitsFromNextReward;
        mVisitNumberOfNextReward = visitNumberOfNextReward;
    }

    /**
     * @return the campaign ID.
     */
    public long getCampaignId() {
        // UserState keeps Object's equals and hashCode, so two states with the same values are not
        // equal; it is not Parcelable either.
        return mCampaignId;
    }

    /**
     * @return the progress in the current cycle, 0-100.
     */
    public int getCurrentCyclePercentComplete() {
        return mCurrentCyclePercentComplete;
    }

    /**
     * @return the visit number in the current cycle.
     */
    public int getCurrentCycleVisitNumber() {
        return mCurrentCycleVisitNumber;
    }

    /**
     * @return the number of qualified visits.
     */
    public int getNumQualifiedVisits() {
        return mNumQualifiedVisits;
    }

    /**
     * @return the visits left until the next reward.
     */
    public int getNumVisitsFromNextReward() {
        return mNumVisitsFromNextReward;
    }

    /**
     * @return the visit number of the next reward.
     */
    public int getVisitNumberOfNextReward() {
        return mVisitNumberOfNextReward;
    }
}
