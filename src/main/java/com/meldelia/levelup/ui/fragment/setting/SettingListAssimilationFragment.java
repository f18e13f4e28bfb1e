/*
 * Shows one settings row that opens the assimilation activity when its label is tapped.
 * onCreateView inflates the shared single-row layout, and onViewCreated then sets the label text
 * on its android.R.id.text1 view and registers the fragment itself as that view's click listener.
 * onClick has IntentFactory build the intent from a string resource id and starts it.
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

/** A row that takes the user to the assimilation activity. */
@Deprecated
public final class SettingListAssimilationFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(Layout.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(android.R.id.text1))
                .setText(getString(StringResourceIds.levelup_setting_assimilation));

        // The listener goes on the text view rather than the row root, so only taps within that
        // view start the activity.
        view.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // The target is named by a string resource id, which IntentFactory turns into an intent
        // for the host activity's context.
        startActivity(IntentFactory.createIntent(getActivity(),
                StringResourceIds.levelup_activity_assimilation));
    }
}
