/*
 * Hosts the profile editing fragment in the content area of a secure activity; the fragment itself
 * edits and saves the profile, and lock-screen changes are ignored on this screen.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;

/**
 * Lets the user edit their profile.
 */
public final class UserProfileActivity extends AbstractSecureLevelUpActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide the levelup_activity_content container that the fragment is
        // added to below.
        setContentView(Layout.levelup_activity_user_profile);
        setTitle(StringResourceIds.levelup_title_user_profile);

        // Skipped on recreation, since the fragment manager restores its fragments.
        if (null == savedInstanceState) {
            // The tag is the name of AbstractUserInfoFragment, not of the concrete class, so any
            // lookup by tag has to use that name.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new UserProfileActivity$UserProfileFragmentImpl(),
                            AbstractUserInfoFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onLockStateChanged(final boolean isLockScreenDisplayed) {
        // Intentionally empty.
    }
}
