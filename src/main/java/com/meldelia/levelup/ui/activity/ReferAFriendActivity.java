package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.ReferAFriendCodeFragment;
import com.meldelia.levelup.ui.fragment.ReferAFriendFragment;

/**
 * Shows the refer-a-friend campaign with its share buttons and the user's referral code.
 */
public final class ReferAFriendActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_refer_a_friend);
        setTitle(StringResourceIds.levelup_title_refer_a_friend);

        // Skipped on recreation, since the fragment manager restores its fragments.
        if (null == savedInstanceState) {
            // Both fragments share the content container and are tagged with their own class
            // names, so each can be found by tag.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content, new ReferAFriendFragment(),
                            ReferAFriendFragment.class.getName())
                    .add(ResourceIds.levelup_activity_content, new ReferAFriendCodeFragment(),
                            ReferAFriendCodeFragment.class.getName())
                    .commit();

            // Both fragments load the campaign from storage; this refresh stores it there.
            ClaimActivity.refreshCampaign(this, getResources().getInteger(
                    IntegerResourceIds.levelup_refer_a_friend_campaign_id));
        }
    }
}
