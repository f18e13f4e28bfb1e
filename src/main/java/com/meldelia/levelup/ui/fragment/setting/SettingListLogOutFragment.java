/*
 * Shows one settings row labelled for logging out. onCreateView inflates the shared single-row
 * layout, and onViewCreated sets its label and hands clicks to a separate
 * SettingListLogOutClickListener, which starts the logout activity for this fragment.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;

/** A row that takes the user to the logout activity. */
public final class SettingListLogOutFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false so the fragment manager can attach the view itself.
        return inflater.inflate(Layout.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(android.R.id.text1))
                .setText(getString(StringResourceIds.levelup_setting_log_out));

        // A new listener holding this fragment is created each time the view is created, so a
        // recreated view stays wired to the current fragment.
        view.findViewById(android.R.id.text1).setOnClickListener(new SettingListLogOutClickListener(this));
    }

}
