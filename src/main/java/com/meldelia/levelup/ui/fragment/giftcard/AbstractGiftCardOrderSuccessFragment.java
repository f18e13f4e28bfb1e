package com.meldelia.levelup.ui.fragment.giftcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.GiftCardValueOrder;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows a 'Success' message when a gift card is successfully purchased.
 */
public abstract class AbstractGiftCardOrderSuccessFragment extends Fragment {

    private static final String giftCardValueOrderKey = FragmentArgKeys.key(
            AbstractGiftCardOrderSuccessFragment.class, "mGiftCardValueOrder");

    private static final String merchantNameKey =
            FragmentArgKeys.key(AbstractGiftCardOrderSuccessFragment.class, "mMerchantName");

    private GiftCardValueOrder giftCardValueOrder;

    private String merchantName;

    /**
     * Moves {@code arguments} into this {@link Fragment}'s {@link #getArguments()}.
     *
     * @param arguments {@link Bundle} to move into this {@link Fragment}.
     * @param giftCardValueOrder the confirmed gift card value order
     * @param merchantName merchant name
     */
    public final void initArguments(final Bundle arguments,
            final GiftCardValueOrder giftCardValueOrder,
            final String merchantName) {
        // The bundle is attached before it is filled, so the values land in this fragment's
        // arguments.
        super.setArguments(arguments);
        arguments.putParcelable(giftCardValueOrderKey, giftCardValueOrder);
        arguments.putString(merchantNameKey, merchantName);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        giftCardValueOrder = getArguments().getParcelable(giftCardValueOrderKey);
        merchantName = getArguments().getString(merchantNameKey);

        // Both arguments are required; a fragment created without initArguments fails here in
        // onCreate.
        Preconditions.checkNotNull(giftCardValueOrder, "ARG_PARCELABLE_GIFT_CARD_VALUE_ORDER");
        Preconditions.checkNotNull(merchantName, "ARG_STRING_MERCHANT_NAME");
    }

    /**
     * @return {@link R.layout#levelup_fragment_gift_card_order_success}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.levelup_fragment_gift_card_order_success, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Update the headers and descriptions */
        final TextView headerText = ViewFinder.findView(view, android.R.id.summary);
        // The amount is formatted with the currency symbol for the activity's locale.
        final String formattedAmount =
                giftCardValueOrder.getValueAmount().getFormattedAmountWithCurrencySymbol(getActivity());
        // The format string receives the amount, the merchant name and the recipient in that
        // order.
        headerText.setText(getString(R.string.levelup_gift_card_order_success_header_format,
                formattedAmount,
                merchantName,
                getRecipientDisplayName()));

        final TextView description = ViewFinder.findView(view, android.R.id.text1);
        // The recipient appears again here, followed by the app name.
        description.setText(getString(R.string.levelup_gift_card_order_success_description_format,
                getRecipientDisplayName(),
                getString(R.string.app_name)));

        /*
         * On click, this tells the subclass that the user is finished.
         */
        final View okButton = ViewFinder.findView(view, android.R.id.text2);
        okButton.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * Gets the recipient's name, falls back to the recipient's email.
     *
     * @return the recipient's name or email
     */
    private String getRecipientDisplayName() {
        final String recipientName = giftCardValueOrder.getRecipientName();
        // Only null falls back to the email. SubmitOrderClickListener turns an empty name into
        // null, so a blank name is never shown.
        return null == recipientName ? giftCardValueOrder.getRecipientEmail() : recipientName;
    }

    /**
     * Called when the done button is clicked.
     */
    public abstract void onFinished();
}
