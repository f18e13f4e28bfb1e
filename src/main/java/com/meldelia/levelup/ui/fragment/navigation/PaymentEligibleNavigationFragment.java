/*
 * Supplies the names, icons and labels array resources that NavigationFragment reads to build its
 * navigation adapter.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import com.meldelia.levelup.ui.ArrayIds;

/**
 * The navigation fragment used when the user is payment eligible.
 */
public final class PaymentEligibleNavigationFragment extends NavigationFragment {
    @Override
    protected final int getNamesArrayRes() {
        // This array must hold the hosting activity's class name, or getCurrentIndex throws
        // AssertionError during list navigation setup.
        return ArrayIds.navigation_payment_eligible_activity_names;
    }

    @Override
    protected final int getIconsArrayRes() {
        return ArrayIds.navigation_payment_eligible_activity_icons;
    }

    @Override
    protected final int getLabelsArrayRes() {
        // The adapter indexes labels and icons by each position below the names count, so each
        // array needs at least as many entries as the names array.
        return ArrayIds.navigation_payment_eligible_activity_labels;
    }
}
