/*
 * Shows the menu layout and, on first creation, adds a WebViewLoadingFragment built from the menu
 * URL and its internal prefix into the content container.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.WebViewLoadingFragment;

/** Provides a web-based menu. */
public final class MenuActivity extends BaseDrawerActivity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_menu);
        setTitle(StringResourceIds.levelup_title_menu);

        // A restored activity already has the fragment from its saved state, so it is only created
        // the first time.
        if (null == savedInstanceState) {
            /*
             * Display the product menu.
             */
            final WebViewLoadingFragment webViewLoadingFragment =
                    new WebViewLoadingFragment();

            // A fresh Bundle receives the menu URL and the internal prefix string read from
            // resources.
            webViewLoadingFragment.putArguments(new Bundle(),
                    getString(StringResourceIds.levelup_url_menu),
                    getString(StringResourceIds.levelup_url_menu_internal_prefix));

            final FragmentManager fragmentManager =
                    getSupportFragmentManager();

            // Tagged by its class name so it can be found by tag later.
            fragmentManager
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content, webViewLoadingFragment,
                            webViewLoadingFragment.getClass().getName()).commit();
        }
    }
}
