/*
 * Shows the gift card order row in its own layout and hands its clicks to a separate listener
 * class. onCreateView inflates the layout, and onViewCreated finds the row's clickable view by id
 * and attaches a SettingListGiftCardOrderClickListener that holds this fragment.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/** A row that takes the user to the gift card order activity. */
public final class SettingListGiftCardOrderFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // Uses a dedicated layout rather than the shared single-row one, so the clickable view is
        // found by its own id below.
        return inflater.inflate(
                Layout.levelup_fragment_setting_gift_card_order,
                container,
                false
        );
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new listener is created each time the view is created, so a recreated view is rewired
        // to this fragment.
        View.OnClickListener clickListener = new SettingListGiftCardOrderClickListener(this);

        // levelup_navigation_gift_card_order must exist in
        // levelup_fragment_setting_gift_card_order for the listener to be attached.
        ViewFinder.findView(view, ResourceIds.levelup_navigation_gift_card_order)
            .setOnClickListener(clickListener);
    }
}
