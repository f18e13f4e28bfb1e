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

/** A row that takes the user to the edit cards activity. */
@Deprecated
public final class SettingListEditCardsFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // Inflated with attachToRoot false so the fragment manager, not the inflater, adds the
        // view.
        return inflater.inflate(Layout.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(android.R.id.text1)).setText(
                getString(StringResourceIds.levelup_setting_edit_cards_title));

        // Only the text1 view is clickable; the listener is this fragment.
        view.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // The edit cards activity is chosen through a string resource id passed to IntentFactory.
        startActivity(IntentFactory.createIntent(getActivity(),
                StringResourceIds.levelup_activity_edit_cards));
    }
}
