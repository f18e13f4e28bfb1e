package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Adds a credit card, which makes the user payment eligible.
 */
public final class AddCreditCardActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout provides the levelup_activity_content container that the fragment below is
        // added to.
        setContentView(Layout.levelup_activity_add_credit_card);
        setTitle(StringResourceIds.levelup_title_link_card);

        // Skipped on recreation, since the fragment manager restores its fragments. The tag is the
        // one the expiration date dialog reports back to.
        if (null == savedInstanceState) {
            // The fragment's tag is its class name. The fragment passes this tag to the expiration
            // date dialog.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new AddCreditCardActivity$AddCreditCardFragment(),
                            AddCreditCardActivity$AddCreditCardFragment.class.getName())
                    .commit();
        }
    }
}
