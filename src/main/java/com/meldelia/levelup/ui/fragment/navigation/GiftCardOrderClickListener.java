package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.IntegerIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * The {@link View.OnClickListener} that opens the gift card order activity.
 *
 */
final class GiftCardOrderClickListener implements View.OnClickListener {

    /**
     * The fragment for which this listener responds.
     */
    private final NavigationListGiftCardOrderFragment fragment;

    /**
     * Construct a {@link GiftCardOrderClickListener} to monitor {@code toListenFor}.
     *
     * @param toListenFor the fragment for which you want to set up the
     *        listener.
     */
    GiftCardOrderClickListener(final NavigationListGiftCardOrderFragment toListenFor) {
        this.fragment = toListenFor;
    }

    @Override
    public final void onClick(final View view) {
        // The activity is looked up at click time, not when the listener is created.
        final Intent intent = IntentFactory.createIntentForResource(fragment.getActivity(),
                StringResourceIds.levelup_activity_gift_card_order);

        // The merchant id comes from the same integer resource the credit item uses, so both refer
        // to one merchant.
        GiftCardOrderActivity.putMerchantExtras(intent,
                fragment.getResources().getInteger(IntegerIds.levelup_locations_list_merchant_id),
                fragment.getString(StringResourceIds.app_name), null);

        fragment.startActivity(intent);
    }
}
