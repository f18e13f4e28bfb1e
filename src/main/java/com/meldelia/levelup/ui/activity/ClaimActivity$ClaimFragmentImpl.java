/*
 * Supplies the claim fragment's worker: the claim request runs in a LevelUpWorkerFragment whose
 * ClaimActivity$ClaimCallback, on success, swaps in the success screen and refreshes the claimed
 * campaign.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.fragment.AbstractClaimFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Implementation of {@link AbstractClaimFragment}.
 */
public final class ClaimActivity$ClaimFragmentImpl extends AbstractClaimFragment {

    @Override
    public LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest claimRequest,
            final Scan scanResult) {
        return LevelUpWorkerFragment.newInstance(claimRequest, new ClaimActivity$ClaimCallback());
    }
}
