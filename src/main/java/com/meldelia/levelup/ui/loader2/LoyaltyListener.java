/*
 * Listener that receives a loaded Loyalty and supplies its activity.
 */
package com.meldelia.levelup.ui.loader2;

import com.meldelia.levelup.core.model.Loyalty;

public interface LoyaltyListener extends ActivityProvider {
    void onLoyaltyLoaded(Loyalty loyalty);
}
