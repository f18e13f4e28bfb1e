/*
 * The order form step of the gift card flow: submitOrder wraps the entered values into a
 * GiftCardValueOrder and shows the confirmation step through GiftCardOrderActivity.showStep, and a
 * resubmit request shows a dialog that offers to add a payment method.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.model.GiftCardValueOrder;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderConfirmationFragment;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderFragment;

/**
 * The order form of the {@link GiftCardOrderActivity}.
 */
public final class GiftCardOrderActivity$GiftCardOrderFragmentImpl extends
        AbstractGiftCardOrderFragment {

    @Override
    public void submitOrder(final MonetaryValue value, final String message, final String email,
            final String name) {
        final GiftCardOrderActivity activity = (GiftCardOrderActivity) getActivity();
        final AbstractGiftCardOrderConfirmationFragment fragment =
                new GiftCardOrderActivity$GiftCardOrderConfirmationFragmentImpl();
        // The merchant name comes from the activity's intent extra, not from the form.
        fragment.initArguments(new Bundle(), new GiftCardValueOrder(value, message, email, name),
                activity.getMerchantName());
        activity.showStep(fragment, AbstractGiftCardOrderConfirmationFragment.class.getName());
    }

    @Override
    public void showContent() {
        // Reveals the form's content when the base fragment asks for it.
        setContentShown(true);
    }

    @Override
    public void onResubmitRequested() {
        // No payment token could be had: the user has no payment method yet.
        new GiftCardOrderActivity.NotPaymentEligibleDialogFragment().show(getFragmentManager(),
                GiftCardOrderActivity.NotPaymentEligibleDialogFragment.class.getName());
    }
}
