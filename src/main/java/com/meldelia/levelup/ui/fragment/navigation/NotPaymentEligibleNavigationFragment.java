package com.meldelia.levelup.ui.fragment.navigation;

import com.meldelia.levelup.ui.ArrayIds;

/**
 * The sibling of {@link PaymentEligibleNavigationFragment}, used when the
 * user is not payment eligible.
 *
 * @see PaymentEligibleNavigationFragment
 */
public final class NotPaymentEligibleNavigationFragment extends NavigationFragment {
    @Override
    protected final int getNamesArrayRes() {
        // Only the names array differs here; the icon and label arrays are shared, so these names
        // must line up with them by position.
        return ArrayIds.navigation_not_payment_eligible_activity_names;
    }

    @Override
    protected final int getIconsArrayRes() {
        return ArrayIds.navigation_payment_eligible_activity_icons;
    }

    @Override
    protected final int getLabelsArrayRes() {
        return ArrayIds.navigation_payment_eligible_activity_labels;
    }
}
