package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractReceiptFragment;

/**
 * Shows the receipt of one order, named by its UUID in the intent.
 */
public final class ReceiptActivity extends BaseDrawerActivity {

    /**
     * Intent extra key of the order UUID.
     */
    private static final String EXTRA_RECEIPT_UUID = FragmentArgKeys.extraKey(
            ReceiptActivity.class, "receiptUuid");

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

        // The fragment manager restores the fragment of a recreated activity.
        if (null == savedInstanceState) {
            final AbstractReceiptFragment fragment = new ReceiptActivity$ReceiptFragmentImpl();
            fragment.setOrderArguments(new Bundle(),
                    getIntent().getStringExtra(EXTRA_RECEIPT_UUID), false);
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.levelup_activity_content, fragment,
                            AbstractReceiptFragment.class.getName()).commit();
        }
    }
}
