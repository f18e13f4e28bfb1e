/*
 * Settings-screen version of the pin-lock row, reusing its parent's behaviour but with its own
 * layout and label text. onCreateView supplies the settings layout, and updateLabel overrides the
 * parent's hook to set the row's text from the lock state it receives. The layout and updateLabel
 * are coupled through the levelup_fragment_content id, which must exist in the inflated view.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.navigation.NavigationListCreateLockFragment;

/** A fragment for setting the enabled/disabled state of the pin lock. */
public final class SettingListCreateLockFragment extends NavigationListCreateLockFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                             final ViewGroup parent,
                             final Bundle savedInstanceState) {
        // This layout must contain levelup_fragment_content, since updateLabel looks it up
        // by that id.
        return inflater.inflate(Layout.levelup_fragment_setting_create_lock, parent, false);
    }

    @Override
    public final void updateLabel(final boolean lockEnabled) {
        // The label offers the opposite of the current state: lockEnabled true selects
        // levelup_setting_disable_pin_lock, and false selects levelup_setting_enable_pin_lock.
        final String textToDisplay = getString(lockEnabled
                ? StringResourceIds.levelup_setting_disable_pin_lock
                : StringResourceIds.levelup_setting_enable_pin_lock);
        // getView() is null before onCreateView returns and after the view is destroyed, so this
        // method must run only while the view exists.
        final TextView contentView = (TextView) getView().findViewById(ResourceIds.levelup_fragment_content);
        contentView.setText(textToDisplay);
    }
}
