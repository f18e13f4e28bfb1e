/*
 * Click handler that opens the logout activity through an intent from IntentFactory, using the
 * fragment it holds as context and launcher.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.view.View;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.IntentFactory;

final class SettingListLogOutClickListener implements View.OnClickListener {

    /**
     * Provides the activity context and startActivity for the click.
     */
    final SettingListLogOutFragment fragment;

    SettingListLogOutClickListener(final SettingListLogOutFragment theFragment) {
        fragment = theFragment;
    }

    @Override
    public final void onClick(final View v) {
        // Uses the fragment's activity, so the click is only expected while the fragment is
        // attached.
        fragment.startActivity(IntentFactory.createIntent(fragment.getActivity(),
                StringResourceIds.levelup_activity_logout));
    }
}
