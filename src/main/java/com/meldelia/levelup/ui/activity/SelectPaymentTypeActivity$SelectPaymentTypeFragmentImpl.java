/*
 * Payment-type picker that maps each choice to an activity resolved by IntentFactory from a string
 * resource: one choice opens the Sprint billing screen and the other opens the add-card screen.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Implementation of {@link AbstractSelectPaymentTypeFragment}.
 */
public final class SelectPaymentTypeActivity$SelectPaymentTypeFragmentImpl extends
        AbstractSelectPaymentTypeFragment {

    @Override
    public final void onSprintSelected() {
        // checkNotNull guards against the fragment being detached, when getActivity() returns
        // null.
        startActivity(IntentFactory.createIntentForResource(CoreUtils
                .checkNotNull(getActivity()),
                StringResourceIds.levelup_activity_add_sprint_billing));
    }

    @Override
    public final void onCardSelected() {
        startActivity(IntentFactory.createIntentForResource(CoreUtils
                .checkNotNull(getActivity()),
                StringResourceIds.levelup_activity_add_card));
    }
}
