/*
 * Supplies the profile screen's layout and builds the worker fragment that sends a user update,
 * pairing each request with a callback that stores the returned user and then closes the screen.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFavoriteLocationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Implementation of {@link AbstractUserInfoFavoriteLocationFragment} for the profile screen.
 */
public final class UserProfileActivity$UserProfileFragmentImpl extends
        AbstractUserInfoFavoriteLocationFragment {

    @Override
    public int getLayoutId() {
        return Layout.levelup_fragment_user_profile;
    }

    @Override
    public LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest request) {
        // Each worker gets its own callback, created with the no-argument constructor.
        return LevelUpWorkerFragment.newInstance(request,
                new UserProfileActivity$UserUpdateCallback());
    }
}
