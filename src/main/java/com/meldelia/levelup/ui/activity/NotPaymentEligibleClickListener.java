package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity.NotPaymentEligibleDialogFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Starts the activity to select a payment type on button click.
 */
/* package */final class NotPaymentEligibleClickListener implements OnClickListener {
    /**
     * The GiftCardOrderActivity.NotPaymentEligibleDialogFragment.
     */
    /* package */final NotPaymentEligibleDialogFragment mNotPaymentEligibleDialogFragment;

    /**
     * Create a new NotPaymentEligibleClickListener.
     *
     * @param notPaymentEligibleDialogFragment The current fragment.
     */
    /* package */NotPaymentEligibleClickListener(
            final NotPaymentEligibleDialogFragment notPaymentEligibleDialogFragment) {
        mNotPaymentEligibleDialogFragment = notPaymentEligibleDialogFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Every button starts the payment-type selection, with the target activity named by a
        // string resource.
        mNotPaymentEligibleDialogFragment.startActivity(IntentFactory.createIntentForResource(
                mNotPaymentEligibleDialogFragment.getActivity(),
                StringResourceIds.levelup_activity_select_payment_type));
    }
}
