/*
 * When clicked, starts the activity named by the select payment type string resource, using an
 * intent that IntentFactory builds from the fragment's activity.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.view.View;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Starts the payment type configuration activity on request.
 */
final class SelectPaymentTypeLaunchListener implements View.OnClickListener {

    private final NotPaymentEligibleFragment mFragment;

    /**
     * @param fragment the fragment to start the activity from.
     */
    SelectPaymentTypeLaunchListener(final NotPaymentEligibleFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // If the fragment is detached, a click throws here, before any intent is built.
        final Context context = CoreUtils.checkNotNull(mFragment.getActivity());
        mFragment.startActivity(IntentFactory.createIntentForResource(context,
                StringResourceIds.levelup_activity_select_payment_type));
    }
}
