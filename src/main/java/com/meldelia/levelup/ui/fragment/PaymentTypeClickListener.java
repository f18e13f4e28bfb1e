package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ResourceIds;

/**
 * Click listener for the LevelUp payment type.
 */
final class PaymentTypeClickListener implements View.OnClickListener {

    /**
     * The enclosing fragment.
     */
    final AbstractSelectPaymentTypeFragment fragment;

    /**
     * Constructs {@link PaymentTypeClickListener}.
     *
     * @param paymentTypeFragment The payment type fragment.
     */
    PaymentTypeClickListener(
            final AbstractSelectPaymentTypeFragment paymentTypeFragment) {
        fragment = paymentTypeFragment;
    }

    @Override
    public void onClick(final View v) {
        // Any view other than the Sprint option is treated as a card selection, so new clickable
        // views default to cards.
        if (ResourceIds.levelup_payment_type_sprint == v.getId()) {
            fragment.onSprintSelected();
        } else {
            fragment.onCardSelected();
        }
    }
}
