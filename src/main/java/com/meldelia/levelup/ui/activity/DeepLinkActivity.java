package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.fragment.DeepLinkFragment;

/**
 * Receives the app's deep links and hands them to {@link DeepLinkFragment}, which routes the
 * link and finishes this activity.
 */
public final class DeepLinkActivity extends BaseDrawerActivity {

    /**
     * Only hosts the fragment. Routing the link and finishing this activity happen in
     * DeepLinkFragment.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_deep_link);

        // Skipped on recreation, since the fragment manager restores its fragments.
        if (null == savedInstanceState) {
            // Tagged with the fragment's class name, for lookups by that name.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content, new DeepLinkFragment(),
                            DeepLinkFragment.class.getName())
                    .commit();
        }
    }
}
