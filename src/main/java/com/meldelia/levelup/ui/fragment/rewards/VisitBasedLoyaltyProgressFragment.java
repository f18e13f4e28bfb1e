package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.loyalty.VisitProgress;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.LoaderIds;

/**
 * Fragment that displays visit-based loyalty progress.
 */
public final class VisitBasedLoyaltyProgressFragment extends AbstractContentFragment {

    /**
     * The ID of the loader for {@link CampaignV15} in
     * {@link VisitBasedCampaignLoaderCallbacks}.
     */
    static final int campaignLoaderId = LoaderIds.nextId();

    /**
     * The current campaign.
     */
    /* package */CampaignV15 campaign;

    /**
     * The current loyalty.
     */
    /* package */Loyalty loyalty;

    /**
     * The {@link com.meldelia.levelup.ui.fragment.rewards.VisitBasedLoyaltyProgressView}.
     */
    private VisitBasedLoyaltyProgressView progressView;

    /**
     * Updates the displayed views once the user state, campaign, view and loyalty are all
     * available.
     */
    /* package */void updateViews() {
        // Four inputs arrive in any order: three from separate loaders, plus the view. Each
        // arrival calls this method, and only the last one to arrive draws anything.
        if ((null == userState) || (null == campaign) || (null == progressView)
                || (null == loyalty)) {
            return;
        }

        // Visit progress is built from both the user state and the campaign, so both must be
        // present.
        progressView.showVisitProgress(new VisitProgress(userState, campaign));
        progressView.showLoyalty(new RewardsProgressInfo(getActivity(), loyalty));

        // The content is shown only once every input is drawn, so a partial state is never
        // revealed.
        setContentShown(true);
    }

    /**
     * The ID of the loader for {@link UserState} in
     * {@link VisitBasedUserStateLoaderCallbacks}.
     */
    static final int userStateLoaderId = LoaderIds.nextId();

    /**
     * The current state.
     */
    /* package */UserState userState;

    /**
     * The ID of the loader for {@link Loyalty} in
     * {@link VisitBasedLoyaltyLoaderCallbacks}.
     */
    static final int loyaltyLoaderId = LoaderIds.nextId();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_visit_based_loyalty_progress, container,
                false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The content stays hidden until the loaders have delivered their data.
        setContentShown(false);

        progressView = (VisitBasedLoyaltyProgressView) view
                .findViewById(ResourceIds.levelup_visit_based_loyalty_progress_view);

        // Loaders kept across a configuration change may already have filled the fields before
        // this new view exists, so the view is drawn here as well as from the callbacks.
        updateViews();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The three loaders run on their own, and none waits for another. Their IDs come from
        // LoaderIds.nextId(), so they do not collide within this manager.
        final LoaderManager loaderManager = getLoaderManager();

        loaderManager.initLoader(
                campaignLoaderId,
                null,
                new VisitBasedCampaignLoaderCallbacks(this));

        loaderManager.initLoader(
                userStateLoaderId,
                null,
                new VisitBasedUserStateLoaderCallbacks(this));

        loaderManager.initLoader(
                loyaltyLoaderId,
                null,
                new VisitBasedLoyaltyLoaderCallbacks(this));
    }
}
