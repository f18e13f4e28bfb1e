/*
 * Shows the merchant's loyalty progress. The view is created with its content hidden, and
 * onActivityCreated starts a loader whose LoyaltyProgressLoaderCallbacks fill the progress view
 * and reveal the content. The callbacks keep the last loaded Loyalty in the package field loyalty,
 * so each new result reaches RewardsProgressInfo together with the one before it.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.LoaderIds;

/**
 * Fragment that displays loyalty progress.
 */
public final class LoyaltyProgressFragment extends AbstractContentFragment {

    /**
     * The ID of the loader for {@link Loyalty} in {@link LoyaltyProgressLoaderCallbacks}.
     */
    static final int loaderId = LoaderIds.nextId();

    /**
     * The current loyalty progress.
     */
    /* package */Loyalty loyalty;

    /**
     * The {@link LoyaltyProgressView}.
     */
    /* package */LoyaltyProgressView progressView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_loyalty_progress, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until the callbacks receive a non-null Loyalty and call
        // setContentShown(true).
        setContentShown(false);

        // If the layout has no such view, progressView is null, and the callbacks check for that
        // before using it.
        progressView = (LoyaltyProgressView) view.findViewById(ResourceIds.levelup_loyalty_progress_view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id, so a recreated fragment gets the last
        // result again instead of starting a new load.
        getLoaderManager().initLoader(
                loaderId,
                null,
                new LoyaltyProgressLoaderCallbacks(this));
    }
}
