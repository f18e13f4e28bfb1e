package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Click handling for ReferAFriend.
 */
final class ReferAFriendClickListener implements View.OnClickListener {

    /**
     * The fragment to call back into.
     */
    private final ReferAFriendFragment mFragment;

    /**
     * @param fragment the {@link ReferAFriendFragment} to call back into.
     */
    ReferAFriendClickListener(final ReferAFriendFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // campaign stays null until the campaign loads, so the buttons do nothing before then.
        if (mFragment.campaign == null) {
            // Ignore clicks until the data has loaded.
            return;
        }
        switch (view.getId()) {
            case android.R.id.button1:
                ReferAFriendFragment.shareEmail(mFragment);
                break;

            case android.R.id.button2:
                ReferAFriendFragment.shareFacebook(mFragment);
                break;

            case android.R.id.button3:
                ReferAFriendFragment.shareTwitter(mFragment);
                break;

            default:
                break;
        }
    }
}
