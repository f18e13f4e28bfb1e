/*
 * Payment-type screen that sets its layout and title and places the selection fragment into its
 * content container.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;

/**
 * Displays a screen that allows the user to pick Sprint or credit card
 * payment.
 */
public final class SelectPaymentTypeActivity extends BaseDrawerActivity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_select_payment_type);
        setTitle(StringResourceIds.levelup_title_select_payment_type);

        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores the existing one and adding it again would create a duplicate. The tag is the
        // abstract base class name, so lookups by the base type find this fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(
                            ResourceIds.levelup_activity_content,
                            new SelectPaymentTypeActivity$SelectPaymentTypeFragmentImpl(),
                            AbstractSelectPaymentTypeFragment.class.getName())
                    .commit();
        }
    }
}
