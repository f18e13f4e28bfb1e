/*
 * Sends clicks from the fragment's views to the favorite location dialog. It acts only while the
 * fragment is resumed and only for the view whose id is levelup_user_favorite_location; any other
 * click does nothing.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ResourceIds;

/**
 * {@link View.OnClickListener} for {@link AbstractUserInfoFavoriteLocationFragment}.
 */
final class FavoriteLocationClickListener implements View.OnClickListener {

    /**
     * The fragment.
     */
    final AbstractUserInfoFavoriteLocationFragment fragment;

    /**
     * Construct {@link FavoriteLocationClickListener}.
     *
     * @param userInfoFragment The fragment.
     */
    FavoriteLocationClickListener(final AbstractUserInfoFavoriteLocationFragment userInfoFragment) {
        fragment = userInfoFragment;
    }

    @Override
    public void onClick(final View view) {

        // The resumed check keeps a click that arrives while the fragment is paused from opening a
        // dialog.
        if (fragment.isResumed()
                && ResourceIds.levelup_user_favorite_location == view.getId()) {
            fragment.showFavoriteLocationDialog();
        }

    }


}
