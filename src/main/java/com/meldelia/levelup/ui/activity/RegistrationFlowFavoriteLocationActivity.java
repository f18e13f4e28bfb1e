/*
 * Registration activity variant that, after the base setup, installs the favorite-location layout
 * and title. It also supplies the two fragment factory methods that the base
 * RegistrationFlowActivity calls to build its registration step and its user-info step.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractRegistrationFragment;

/**
 * Implementation of {@link RegistrationFlowActivity} that uses the favorite
 * location user info screen.
 */
public final class RegistrationFlowFavoriteLocationActivity extends RegistrationFlowActivity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so that the base activity is initialised before the content
        // view replaces the layout.
        setContentView(Layout.levelup_activity_registration_flow_favorite_location);
        setTitle(StringResourceIds.levelup_title_registration);
    }

    @Override
    protected final AbstractRegistrationFragment createRegistrationFragment() {
        // The base class calls this factory each time it needs a registration fragment, so a new
        // instance is returned on every call.
        return new RegistrationFlowFavoriteLocationActivity$RegistrationFavoriteLocationFragmentImpl();
    }

    @Override
    protected final AbstractUserInfoFragment createUserInfoFragment() {
        return new RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl();
    }
}
