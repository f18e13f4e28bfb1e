/*
 * Optional user-info screen for the favorite-location flow: it sets its title after the activity
 * is created and supplies its own layout. Each submit request is wrapped in a worker fragment
 * whose UserSubmitCallback stores the returned user and decides the next screen.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFavoriteLocationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Implementation of {@link AbstractUserInfoFavoriteLocationFragment}.
 */
public final class RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl extends
        AbstractUserInfoFavoriteLocationFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringResourceIds.levelup_title_optional_user_info);
    }

    @Override
    public final int getLayoutId() {
        return Layout.levelup_fragment_optional_user_info_favorite_location;
    }

    @Override
    public final LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest request) {
        // A new callback instance is created for every request, so no callback state is shared
        // between submissions.
        return LevelUpWorkerFragment.newInstance(request,
                new RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback());
    }

}
