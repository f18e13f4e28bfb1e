/*
 * Sets the logout layout and, on first creation only, adds a LogOutFragment with no container,
 * tagged by its class name.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.app.tracking.TrackedActivity;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.fragment.LogOutFragment;

/** Activity that runs the {@link LogOutFragment}. */
public final class LogoutActivity extends TrackedActivity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_logout);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would run a second one.
        if (null == savedInstanceState) {
            final FragmentManager fragmentManager =
                    getSupportFragmentManager();
            /*
             * Add the fragment that performs the log out.
             */
            final LogOutFragment logOutFragment = new LogOutFragment();
            // Added without a container id, so the fragment has no view slot in the layout.
            fragmentManager.beginTransaction().add(logOutFragment, LogOutFragment.class.getName())
                    .commit();
        }
    }
}
