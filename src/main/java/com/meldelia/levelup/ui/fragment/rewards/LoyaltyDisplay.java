package com.meldelia.levelup.ui.fragment.rewards;

/**
 * A view that displays loyalty progress; another name of {@link LoyaltyProgressView}.
 */
public interface LoyaltyDisplay extends LoyaltyProgressView {
}
