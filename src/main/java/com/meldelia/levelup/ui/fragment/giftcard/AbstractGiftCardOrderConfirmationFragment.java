package com.meldelia.levelup.ui.fragment.giftcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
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
 * Shows a gift card order for the user to confirm, and places it when the user does. Must be
 * added under the tag {@code AbstractGiftCardOrderConfirmationFragment.class.getName()}, by which
 * the order's request callback finds it.
 */
public abstract class AbstractGiftCardOrderConfirmationFragment extends Fragment {

    /**
     * The keys are scoped to this class so they do not clash with other arguments in the same
     * bundle.
     */
    private static final String giftCardValueOrderKey = FragmentArgKeys.key(
            AbstractGiftCardOrderConfirmationFragment.class, "mGiftCardValueOrder");

    private static final String merchantNameKey = FragmentArgKeys.key(
            AbstractGiftCardOrderConfirmationFragment.class, "mMerchantName");

    /**
     * The order to confirm.
     */
    GiftCardValueOrder giftCardValueOrder;

    private String merchantName;

    /**
     * Moves {@code arguments} into this {@link Fragment}'s {@link #getArguments()}.
     *
     * @param arguments {@link Bundle} to move into this {@link Fragment}.
     * @param giftCardValueOrder the gift card value order to confirm
     * @param merchantName merchant name
     */
    public final void initArguments(final Bundle arguments,
            final GiftCardValueOrder giftCardValueOrder,
            final String merchantName) {
        // This must be called before the fragment is added, since setArguments throws once the
        // fragment is active. The bundle is put into after it is set, and the puts still reach
        // getArguments.
        super.setArguments(arguments);
        arguments.putParcelable(giftCardValueOrderKey, giftCardValueOrder);
        arguments.putString(merchantNameKey, merchantName);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The values are read from the arguments on every create, so they come back after
        // recreation without saved state.
        giftCardValueOrder = getArguments().getParcelable(giftCardValueOrderKey);
        merchantName = getArguments().getString(merchantNameKey);

        // These checks fail in onCreate if initArguments was not called or was given null values.
        Preconditions.checkNotNull(giftCardValueOrder, "ARG_PARCELABLE_GIFT_CARD_VALUE_ORDER");
        Preconditions.checkNotNull(merchantName, "ARG_STRING_MERCHANT_NAME");
    }

    /**
     * @return {@link R.layout#levelup_fragment_gift_card_order_confirmation}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.levelup_fragment_gift_card_order_confirmation, container,
                false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must define the android.R.id summary, text1, text2, message and button1 views
        // that this method looks up.
        final TextView headerText = ViewFinder.findView(view, android.R.id.summary);
        headerText.setText(R.string.levelup_gift_card_order_confirmation_header);

        // User input is HTML-escaped before it goes into the HTML formats.
        final String formattedAmount = giftCardValueOrder.getValueAmount()
                .getFormattedAmountWithCurrencySymbol(getActivity());
        final TextView amountText = ViewFinder.findView(view, android.R.id.text1);
        amountText.setText(Html.fromHtml(getString(
                R.string.levelup_gift_card_order_confirmation_at_html_format,
                TextUtils.htmlEncode(formattedAmount), TextUtils.htmlEncode(merchantName))));

        final String email = TextUtils.htmlEncode(giftCardValueOrder.getRecipientEmail());
        // Only a null name selects the email-only format. An empty name still uses the
        // name-and-email format.
        final String name = giftCardValueOrder.getRecipientName();
        final TextView recipientText = ViewFinder.findView(view, android.R.id.text2);
        recipientText.setText(Html.fromHtml(null == name
                ? getString(R.string.levelup_gift_card_order_confirmation_to_email_html_format,
                        email)
                : getString(
                        R.string.levelup_gift_card_order_confirmation_to_name_and_email_html_format,
                        TextUtils.htmlEncode(name), email)));

        final String message = giftCardValueOrder.getMessage();
        final TextView messageText = ViewFinder.findView(view, android.R.id.message);
        // The no-message text is a plain string, so it is set without Html.fromHtml.
        messageText.setText(null == message
                ? getString(R.string.levelup_gift_card_order_confirmation_message_none)
                : Html.fromHtml(getString(
                        R.string.levelup_gift_card_order_confirmation_message_html_format,
                        TextUtils.htmlEncode(message))));

        final View submitButton = ViewFinder.findView(view, android.R.id.button1);
        submitButton.setOnClickListener(new ConfirmOrderClickListener(this));
    }

    /**
     * Called when the order was placed.
     *
     * @param order the order as placed.
     */
    public abstract void onOrderConfirmed(GiftCardValueOrder order);
}
