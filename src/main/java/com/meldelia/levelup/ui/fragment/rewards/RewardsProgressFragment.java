/*
 * Shows rewards progress from the merchant's Loyalty. The content is hidden when the view is
 * created. RewardsProgressLoaderCallbacks reveal it once the loader started in onActivityCreated
 * delivers a non-null result. No copy of the loaded Loyalty is kept on the fragment.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.LoaderIds;

/**
 * Fragment that displays rewards progress.
 */
public final class RewardsProgressFragment extends AbstractContentFragment {

    /**
     * The ID of the loader for {@link Loyalty} in {@link RewardsProgressLoaderCallbacks}.
     */
    static final int loaderId = LoaderIds.nextId();

    /**
     * The {@link LoyaltyProgressView}.
     */
    /* package */LoyaltyProgressView progressView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_rewards_progress, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setContentShown(false);

        // A null lookup is tolerated because the callbacks check progressView before calling
        // showLoyalty.
        progressView = (LoyaltyProgressView) view.findViewById(ResourceIds.levelup_rewards_progress_view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The callbacks assert that this same loaderId comes back in every callback.
        getLoaderManager().initLoader(
                loaderId,
                null,
                new RewardsProgressLoaderCallbacks(this));
    }
}
