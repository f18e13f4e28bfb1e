package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractReceiptFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Shows the receipt of one order, named by its UUID in the intent, and the order's interstitial
 * when it has one.
 */
public final class ReceiptActivity extends BaseDrawerActivity {

    /**
     * Intent extra key of the order UUID: the key that push messages carry it under.
     */
    private static final String EXTRA_RECEIPT_UUID = "uuid";

    /**
     * @param intent the intent that starts this activity.
     * @param uuid the UUID of the order.
     */
    public static void putReceiptUuid(final Intent intent, final String uuid) {
        intent.putExtra(EXTRA_RECEIPT_UUID, uuid);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_receipt);
        setTitle(StringResourceIds.levelup_title_receipt);

        // The fragment manager restores the fragment of a recreated activity, and the fragment
        // keeps the interstitial.
        if (null == savedInstanceState) {
            final String uuid = getIntent().getStringExtra(EXTRA_RECEIPT_UUID);
            final AbstractReceiptFragment fragment = new ReceiptActivity$ReceiptFragmentImpl();
            fragment.setOrderArguments(new Bundle(), uuid, false);
            // The tag must match the one InterstitialRefreshCallback looks up,
            // AbstractReceiptFragment's class name, or the interstitial never reaches the
            // fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.levelup_activity_content, fragment,
                            AbstractReceiptFragment.class.getName()).commit();

            // The fragment shows the stored order; one opened from a push may not be stored yet.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(),
                    new LevelUpRequest(getApplicationContext(), HttpMethod.GET, "v15",
                            CoreUtils.format("orders/%s", uuid), null, null,
                            new AccessTokenCacheRetriever()),
                    new TransactionHistoryActivity$OrdersRefreshCallback());

            // The order's interstitial, if it has one, is handed to the fragment when it comes.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(),
                    new LevelUpRequest(getApplicationContext(), HttpMethod.GET, "v15",
                            CoreUtils.format("orders/%s/interstitial", uuid), null, null,
                            new AccessTokenCacheRetriever()),
                    new ReceiptActivity$InterstitialRefreshCallback());
        }
    }
}
