package com.meldelia.levelup.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderFragment;

/**
 * Orders a gift card of one merchant, named in the intent: the order form, then its confirmation,
 * then the success screen, each shown in {@code R.id.levelup_activity_content}.
 */
public final class GiftCardOrderActivity extends BaseDrawerActivity {

    /**
     * Intent extra key of the merchant ID.
     */
    private static final String EXTRA_MERCHANT_ID = FragmentArgKeys.extraKey(
            GiftCardOrderActivity.class, "merchantId");

    /**
     * Intent extra key of the merchant name.
     */
    private static final String EXTRA_MERCHANT_NAME = FragmentArgKeys.extraKey(
            GiftCardOrderActivity.class, "merchantName");

    /**
     * Intent extra key of the optional header image URL.
     */
    private static final String EXTRA_IMAGE_URL = FragmentArgKeys.extraKey(
            GiftCardOrderActivity.class, "imageUrl");

    /**
     * @param intent the intent that starts this activity.
     * @param merchantId the ID of the merchant.
     * @param merchantName the name of the merchant.
     * @param imageUrl the URL of the header image, or null for the default image.
     */
    public static void putMerchantExtras(final Intent intent, final long merchantId,
            final String merchantName, final String imageUrl) {
        // The keys are built from this class, so only this class reads these extras back. A null
        // image URL is stored as given.
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_MERCHANT_NAME, merchantName);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
    }

    /**
     * Same as {@link #putMerchantExtras(Intent, long, String, String)}.
     *
     * @param intent the intent that starts this activity.
     * @param merchantId the ID of the merchant.
     * @param merchantName the name of the merchant.
     * @param imageUrl the URL of the header image, or null for the default image.
     */
    public static void putExtras(final Intent intent, final long merchantId,
            final String merchantName, final String imageUrl) {
        // Writes the same three extras as putMerchantExtras.
        putMerchantExtras(intent, merchantId, merchantName, imageUrl);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_gift_card_order);
        setTitle(StringResourceIds.levelup_title_gift_card_order);

        // The fragment manager restores the steps of a recreated activity.
        if (null == savedInstanceState) {
            // Only the first step is added here; later steps replace it through showStep.
            final Intent intent = getIntent();
            final AbstractGiftCardOrderFragment fragment =
                    new GiftCardOrderActivity$GiftCardOrderFragmentImpl();
            // A missing merchant id reads as -1.
            fragment.initArguments(new Bundle(), intent.getLongExtra(EXTRA_MERCHANT_ID, -1),
                    getMerchantName(), intent.getStringExtra(EXTRA_IMAGE_URL));
            // Tagged with the abstract class name, so the form can be found by that name.
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.levelup_activity_content, fragment,
                            AbstractGiftCardOrderFragment.class.getName()).commit();
        }
    }

    /**
     * @return the name of the merchant.
     */
    /* package */String getMerchantName() {
        // Read from the intent on every call; it is null when the extra is missing.
        return getIntent().getStringExtra(EXTRA_MERCHANT_NAME);
    }

    /**
     * Shows a step in place of the current one; Back returns to the current one.
     *
     * @param fragment the fragment of the step.
     * @param tag the tag of the fragment.
     */
    /* package */void showStep(final Fragment fragment, final String tag) {
        // addToBackStack with the step's tag lets Back undo this replace, which shows the previous
        // step again.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.levelup_activity_content, fragment, tag)
                .addToBackStack(tag).commit();
    }

    /**
     * Tells the user that a payment method is needed to order, and offers to add one.
     */
    public static final class NotPaymentEligibleDialogFragment extends DialogFragment {

        /**
         * The positive button goes to NotPaymentEligibleClickListener. Cancel has a null listener,
         * so it only dismisses the dialog.
         */
        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            final int positiveButton = StringResourceIds
                    .levelup_gift_card_not_payment_eligible_dialog_positive_button;
            return new AlertDialog.Builder(getActivity())
                    .setTitle(StringResourceIds
                            .levelup_gift_card_not_payment_eligible_dialog_title)
                    .setMessage(StringResourceIds
                            .levelup_gift_card_not_payment_eligible_dialog_message)
                    .setPositiveButton(positiveButton, new NotPaymentEligibleClickListener(this))
                    .setNegativeButton(StringResourceIds.levelup_generic_cancel, null)
                    .create();
        }
    }
}
