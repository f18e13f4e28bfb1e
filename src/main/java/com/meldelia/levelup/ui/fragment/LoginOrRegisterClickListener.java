package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Handles clicks on the {@link LoginOrRegisterChooserFragment}.
 */
final class LoginOrRegisterClickListener implements View.OnClickListener {
    /**
     * The fragment to call back into.
     */
    private final LoginOrRegisterChooserFragment mFragment;

    /**
     * @param fragment the {@link LoginOrRegisterChooserFragment} to call back into.
     */
    LoginOrRegisterClickListener(final LoginOrRegisterChooserFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Clicks are ignored unless the fragment is resumed, so late or queued taps do nothing.
        if (mFragment.isResumed()) {
            switch (v.getId()) {

                case android.R.id.button1:
                    mFragment.onButton1Clicked();
                    break;

                default:
                    // do nothing
                    break;
            }
        }
    }
}
