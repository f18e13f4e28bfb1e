/*
 * Shows the logged-out landing layout and title, with the action bar configured by
 * configureActionBar(false, false).
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Landing screen shown to logged out users.
 */
public final class LoggedOutLandingActivity extends BaseDrawerActivity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureActionBar(false, false);

        /* Show our content layout. */
        setContentView(Layout.levelup_activity_logged_out_landing);
        setTitle(StringResourceIds.levelup_title_logged_out_landing);
    }
}
