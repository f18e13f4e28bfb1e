/*
 * Shows one settings row that opens the user profile activity when tapped. Unlike the other rows
 * the class is not final and its view methods can be overridden, so a subclass may change the
 * layout or label, while onClick stays final and always opens the user profile.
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

/** A row that takes the user to the user profile activity. */
public class SettingListUserProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Overridable; a subclass that swaps the layout must still provide an android.R.id.text1
     * TextView for onViewCreated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(Layout.levelup_list_item_single_row, container, false);
    }

    /**
     * A subclass override should call this method or set up its own click listener, because the
     * listener is attached here.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(android.R.id.text1)).setText(
                getString(StringResourceIds.levelup_setting_user_profile));

        // Registering the fragment wires clicks to the final onClick, whatever a subclass does to
        // the label.
        view.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // Final, so a subclass cannot change the target activity, which IntentFactory builds from
        // a string resource id.
        startActivity(IntentFactory.createIntent(getActivity(),
                StringResourceIds.levelup_activity_user_profile));
    }
}
