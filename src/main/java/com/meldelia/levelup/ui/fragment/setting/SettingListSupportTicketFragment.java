/*
 * Shows one settings row that opens the support activity when tapped. onCreateView inflates the
 * shared single-row layout, and onViewCreated labels its android.R.id.text1 view and registers
 * this fragment as the click listener. onClick starts the intent that IntentFactory builds from a
 * string resource id.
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
import com.meldelia.levelup.ui.util.IntentFactory;

/** A row that takes the user to the support activity. */
@Deprecated
public final class SettingListSupportTicketFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Layout.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(android.R.id.text1)).setText(
                getString(StringResourceIds.levelup_setting_support_ticket));

        // The fragment is the listener, so each tap on the label runs onClick below.
        view.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // The support activity is named by a string resource id; IntentFactory resolves it against
        // the host activity.
        startActivity(IntentFactory.createIntent(getActivity(),
                StringResourceIds.levelup_activity_support));
    }
}
