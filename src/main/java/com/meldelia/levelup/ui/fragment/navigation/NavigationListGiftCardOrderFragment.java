/*
 * Supplies a navigation item whose content view, when tapped, opens the gift card order screen
 * through GiftCardOrderClickListener. The layout is inflated in onCreateView, and the listener is
 * attached in onViewCreated once that view exists.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * The clickable fragment for the gift card order activity.
 *
 * @see com.meldelia.levelup.ui.activity.GiftCardOrderActivity
 * @see NavigationFragment
 */
public class NavigationListGiftCardOrderFragment extends SherlockFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Passing false leaves attaching the returned view to container to the fragment manager.
        return inflater.inflate(Layout.levelup_fragment_navigation_gift_card_order, container,
                false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener reads the activity, resources and app name only when clicked, so it uses
        // the fragment's state at that moment.
        GiftCardOrderClickListener listener = new GiftCardOrderClickListener(this);

        ViewFinder.findViewOrThrow(view, ResourceIds.levelup_fragment_content).setOnClickListener(
                listener);
    }
}
