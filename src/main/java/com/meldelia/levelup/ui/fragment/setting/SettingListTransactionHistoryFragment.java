/*
 * Shows one settings row that opens the transaction history activity when tapped. onCreateView
 * inflates the shared single-row layout, and onViewCreated sets the label on its
 * android.R.id.text1 view and makes this fragment that view's listener. onClick starts the intent
 * that IntentFactory builds from a string resource id.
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

/** A row that takes the user to the transaction history activity. */
@Deprecated
public final class SettingListTransactionHistoryFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // Returns the row detached (attachToRoot false), since the fragment manager attaches it.
        return inflater.inflate(Layout.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(android.R.id.text1)).setText(
                getString(StringResourceIds.levelup_setting_transaction_history));

        // The listener sits on the text view alone, so only taps within it open the history.
        view.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // Uses getActivity() for the intent's context, so this runs only while the fragment is
        // attached.
        startActivity(IntentFactory.createIntent(getActivity(),
                StringResourceIds.levelup_activity_transaction_history));
    }
}
