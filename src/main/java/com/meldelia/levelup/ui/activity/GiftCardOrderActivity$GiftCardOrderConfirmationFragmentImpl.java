/*
 * On confirmation, moves the gift card order flow to its success step, passing the confirmed order
 * and the merchant name read from the hosting activity's intent.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.model.GiftCardValueOrder;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderConfirmationFragment;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderSuccessFragment;

/**
 * The order confirmation of the {@link GiftCardOrderActivity}; a placed order leads to the
 * success screen.
 */
public final class GiftCardOrderActivity$GiftCardOrderConfirmationFragmentImpl extends
        AbstractGiftCardOrderConfirmationFragment {

    @Override
    public void onOrderConfirmed(final GiftCardValueOrder order) {
        // The cast holds only while the fragment is hosted by GiftCardOrderActivity.
        final GiftCardOrderActivity activity = (GiftCardOrderActivity) getActivity();
        final AbstractGiftCardOrderSuccessFragment fragment =
                new GiftCardOrderActivity$GiftCardOrderSuccessFragmentImpl();
        fragment.initArguments(new Bundle(), order, activity.getMerchantName());
        // showStep adds the step to the back stack, so Back from the success screen returns here.
        activity.showStep(fragment, AbstractGiftCardOrderSuccessFragment.class.getName());
    }
}
