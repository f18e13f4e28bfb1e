/*
 * Sends clicks on the user info form to the fragment's static helpers. The date-of-birth view
 * opens a date picker, the gender view opens a gender picker, and android.R.id.button1 submits the
 * form. Clicks are ignored unless the fragment is resumed, and any other view id does nothing.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ResourceIds;

/**
 * {@link View.OnClickListener} for {@link AbstractUserInfoFragment}.
 */
final class UserInfoClickListener implements View.OnClickListener {

    /**
     * The fragment.
     */
    final AbstractUserInfoFragment fragment;

    /**
     * Construct {@link UserInfoClickListener}.
     *
     * @param userInfoFragment The fragment.
     */
    UserInfoClickListener(final AbstractUserInfoFragment userInfoFragment) {
        fragment = userInfoFragment;
    }

    @Override
    public void onClick(final View view) {

        // The resumed check keeps a late click from opening a picker or submitting after the
        // fragment has paused.
        if (fragment.isResumed()) {
            if (ResourceIds.levelup_user_date_of_birth == view.getId()) {
                AbstractUserInfoFragment.showDateOfBirthPicker(fragment);
            } else if (ResourceIds.levelup_user_gender == view.getId()) {
                AbstractUserInfoFragment.showGenderPicker(fragment);
            } else if (android.R.id.button1 == view.getId()) {
                AbstractUserInfoFragment.submit(fragment);
            }
        }

    }


}
