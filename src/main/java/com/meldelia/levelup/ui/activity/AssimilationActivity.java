package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;

/**
 * Lets the user enter a code for the assimilation campaign.
 */
public final class AssimilationActivity extends BaseDrawerActivity {

    /**
     * Shows the code entry for the assimilation campaign. The fragment and the campaign refresh
     * are only set up on first creation.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_assimilation);
        setTitle(StringResourceIds.levelup_title_assimilation);

        // Skipped on recreation, since the fragment manager restores its fragments.
        if (null == savedInstanceState) {
            final AssimilationActivity$AssimilationFragmentImpl fragment =
                    new AssimilationActivity$AssimilationFragmentImpl();
            // Reached from the settings, the screen can be left without a code.
            fragment.setAllowSkipArguments(new Bundle());
            // The tag is the abstract base class's name, so lookups by that name find this
            // implementation.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content, fragment,
                            AbstractAssimilationFragment.class.getName())
                    .commit();

            // The fragment loads the campaign from storage; this refresh stores it there. An id
            // of zero or less means there is no assimilation campaign.
            final int campaignId =
                    getResources().getInteger(IntegerResourceIds.levelup_assimilation_campaign_id);
            if (campaignId > 0) {
                ClaimActivity.refreshCampaign(this, campaignId);
            }
        }
    }
}
