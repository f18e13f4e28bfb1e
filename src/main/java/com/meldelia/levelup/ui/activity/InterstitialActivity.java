package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.fragment.interstitial.InterstitialFragmentFactory;

/**
 * Shows the interstitial of an order, in the fragment that fits its type; the close button
 * ({@code android:id/closeButton}) finishes it.
 */
public final class InterstitialActivity extends BaseDrawerActivity {

    /**
     * Intent extra key of the {@link Interstitial}.
     */
    private static final String EXTRA_INTERSTITIAL = FragmentArgKeys.extraKey(
            InterstitialActivity.class, "interstitial");

    /**
     * Intent extra key of the order UUID.
     */
    private static final String EXTRA_ORDER_UUID = FragmentArgKeys.extraKey(
            InterstitialActivity.class, "orderUuid");

    /**
     * @param intent the intent that starts this activity.
     * @param interstitial the interstitial to show.
     * @param orderUuid the UUID of the order the interstitial belongs to.
     */
    public static void putInterstitialExtras(final Intent intent,
            final Interstitial interstitial, final String orderUuid) {
        // Both extras are read back in onCreate under these same keys, so changing a key here
        // means changing it there too.
        intent.putExtra(EXTRA_INTERSTITIAL, interstitial);
        intent.putExtra(EXTRA_ORDER_UUID, orderUuid);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_interstitial);
        // The layout must hold a view with the id android.R.id.closeButton; otherwise findViewById
        // returns null and this line throws.
        findViewById(android.R.id.closeButton).setOnClickListener(
                new InterstitialCloseListener(this));

        // The fragment manager restores the fragment of a recreated activity.
        if (null == savedInstanceState) {
            final Intent intent = getIntent();
            // The extras are read only on first creation; the fragment is built from them once,
            // and the fragment manager keeps it after that.
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            InterstitialFragmentFactory.create(this,
                                    (Interstitial) intent.getParcelableExtra(EXTRA_INTERSTITIAL),
                                    intent.getStringExtra(EXTRA_ORDER_UUID)))
                    .commit();
        }
    }
}
