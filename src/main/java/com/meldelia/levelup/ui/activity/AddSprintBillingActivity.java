package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;

/**
 * Sets up Sprint carrier billing. Billing goes over the mobile network, so the Wi-Fi check comes
 * first and the billing fragment replaces it once the user is done with it.
 */
public final class AddSprintBillingActivity extends BaseDrawerActivity {

    /**
     * Replaces the Wi-Fi check by the billing fragment, unless that is already shown.
     *
     * @param activity the activity.
     */
    /* package */static void showBilling(final AddSprintBillingActivity activity) {
        // The tag is the abstract class's name, not the implementation's. The lookup and the
        // replace below must use the same name.
        final FragmentManager fm = activity.getSupportFragmentManager();

        // This guard keeps the billing fragment from being added twice when both Wi-Fi callbacks
        // fire or after a recreation.
        if (null == fm.findFragmentByTag(AbstractAddSprintBillingFragment.class.getName())) {
            // Nothing is added to the back stack, so back leaves the activity instead of returning
            // to the Wi-Fi check.
            fm.beginTransaction()
                    .replace(ResourceIds.levelup_activity_content,
                            new AddSprintBillingActivity$AddSprintBillingFragmentImpl(),
                            AbstractAddSprintBillingFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_add_sprint_billing);
        setTitle(StringResourceIds.levelup_title_sprint_add);

        // Skipped on recreation, since the fragment manager restores its fragments.
        if (null == savedInstanceState) {
            // The tag is the abstract class's name, matching the other fragment tags in this
            // activity.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new AddSprintBillingActivity$WifiCheckFragmentImpl(),
                            AbstractSprintBillingWifiCheckFragment.class.getName())
                    .commit();
        }
    }
}
