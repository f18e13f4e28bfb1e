package com.meldelia.levelup.ui.fragment.rewards;

import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.loyalty.VisitProgress;

/**
 * A custom view that displays visit-based loyalty progress.
 */
public interface VisitBasedLoyaltyProgressView {

    /**
     * Display the given {@code loyalty}.
     *
     * @param loyalty the {@link RewardsProgressInfo} to use.
     */
    void showLoyalty(RewardsProgressInfo loyalty);

    /**
     * Display the given {@code visitProgress}.
     *
     * @param visitProgress the {@link VisitProgress} to use.
     */
    void showVisitProgress(VisitProgress visitProgress);
}
