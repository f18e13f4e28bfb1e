/*
 * Click handler for the gift card order row that opens the gift card order activity. On each click
 * it builds the intent through IntentFactory, adds extras through GiftCardOrderActivity.putExtras
 * using values read from the fragment's resources, and starts it from the fragment.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

final class SettingListGiftCardOrderClickListener implements View.OnClickListener {

    /**
     * Supplies the host activity, resources and startActivity used on every click.
     */
    final SettingListGiftCardOrderFragment fragment;

    SettingListGiftCardOrderClickListener(final SettingListGiftCardOrderFragment theFragment) {
        fragment = theFragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = IntentFactory.createIntent(fragment.getActivity(),
                StringResourceIds.levelup_activity_gift_card_order);
        // The extras are the merchant id read from an integer resource, the app_name string and
        // null as the final argument; they must be added before startActivity so the launched
        // activity sees them.
        GiftCardOrderActivity.putExtras(intent,
                fragment.getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id),
                fragment.getString(StringResourceIds.app_name),
                null);

        // Starting through the fragment rather than the activity keeps the launch tied to the
        // fragment's own host.
        fragment.startActivity(intent);
    }
}
