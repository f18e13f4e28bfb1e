package com.meldelia.levelup.ui.fragment.rewards;

import com.meldelia.levelup.loyalty.RewardsProgressInfo;

/**
 * A custom view that displays loyalty progress.
 */
public interface LoyaltyProgressView {

    /**
     * Display the given {@code loyalty}.
     *
     * @param loyalty the {@link RewardsProgressInfo} to use.
     */
    void showLoyalty(RewardsProgressInfo loyalty);
}
