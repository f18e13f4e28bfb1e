/*
 * Loads one order, picked by the uuid in the fragment's arguments, and fills the receipt view from
 * it. onLoadFinished sets the merchant, date and address overlays and the spend, tip and total
 * amounts. It then shows or hides each optional row (charged to card, charged later, credit,
 * loyalty earned, refund, contribution) by which amounts are present and non-zero. When the order
 * names a merchant it also starts the merchant loader and a loyalty request, and as its last step
 * it reveals the fragment content. All three callbacks throw an AssertionError for any loader id
 * other than sOrderLoaderId.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.Order;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.LoyaltyRequest;
import com.meldelia.levelup.core.net.request.factory.OrderRequest;
import com.meldelia.levelup.core.storage.provider.LoyaltiesColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.DateParser;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.loader.OrderLoader;
import com.meldelia.levelup.ui.loader2.MerchantLoader;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.WebImageViewWithOverlay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Callbacks from the order loader.
 */
final class ReceiptLoaderCallbacks implements LoaderManager.LoaderCallbacks<Order> {

    /**
     * The fragment.
     */
    final AbstractReceiptFragment fragment;

    /**
     * Constructs {@link ReceiptLoaderCallbacks}.
     *
     * @param aReceiptFragment The receipt fragment.
     */
    ReceiptLoaderCallbacks(final AbstractReceiptFragment aReceiptFragment) {
        fragment = aReceiptFragment;
    }

    @Override
    public Loader<Order> onCreateLoader(final int id, final Bundle args) {
        // The id check makes wiring these callbacks to a different loader fail at once instead of
        // loading the wrong data.
        if (AbstractReceiptFragment.sOrderLoaderId != id) {
            throw new AssertionError();
        } else {
            final Bundle fragmentArgs = fragment.getArguments();
            // Bundle.getString returns null when the key is absent, and that null then becomes the
            // only selection argument.
            final String uuid = fragmentArgs.getString(AbstractReceiptFragment.sOrderUuidKey);
            // The selection is always "uuid = ?", with the uuid bound as its single argument, so
            // the query text stays fixed whatever the uuid holds.
            return new OrderLoader(CoreUtils.checkNotNull(fragment.getActivity()), String.format(
                    Locale.US, "%s = ?", "uuid"), new String[] { uuid });
        }
    }

    @SuppressWarnings("checkstyle:methodlength")
    @Override
    public void onLoadFinished(final Loader<Order> loader, final Order order) {
        // This check runs before the id check, so a result delivered during teardown is dropped
        // without touching any views.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (AbstractReceiptFragment.sOrderLoaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A null order returns before setContentShown at the end, so this call leaves the view as
        // it was and does not reveal it.
        if (order == null) {
            return;
        }

        final View v = fragment.getView();
        final WebImageViewWithOverlay receiptImage = (WebImageViewWithOverlay) v
                .findViewById(ResourceIds.levelup_receipt_webimageview);

        // When the merchant name is missing, the overlay title keeps whatever it already held.
        if (order.getMerchantName() != null) {
            receiptImage.setOverlayTitle(order.getMerchantName());
        }

        try {
            // The creation time is parsed in the device's default time zone, then shown with the
            // localized levelup_receipt_date_format pattern in the default locale.
            final Date date = DateParser.parse(order.getCreatedAt(),
                    CoreUtils.checkNotNull(TimeZone.getDefault()));
            final SimpleDateFormat format = new SimpleDateFormat(fragment
                    .getString(StringResourceIds.levelup_receipt_date_format), Locale
                    .getDefault());
            receiptImage.setOverlayText2(CoreUtils.checkNotNull(format.format(date)));
        } catch (final ParseException e) {
            // The date is left out when it can't be parsed.
        }

        final MonetaryValue balanceAmount;

        // A missing balance counts as zero from here on: the total then shows a zero amount, all
        // card charge rows are hidden and the credit caption reports the order as paid.
        if (order.getBalanceAmount() != null) {
            balanceAmount = order.getBalanceAmount();
        } else {
            balanceAmount = new MonetaryValue(0L);
        }

        final MonetaryValue spendAmount = order.getSpendAmount();

        // Without a spend amount the transaction amount text is left unset by this code.
        if (null != spendAmount) {
            final TextView spendAmountText = (TextView) v
                    .findViewById(ResourceIds.levelup_receipt_transaction_amount);
            spendAmountText.setText(spendAmount
                    .getFormattedAmountWithCurrencySymbol(CoreUtils.checkNotNull(fragment
                            .getActivity())));
        }

        final MonetaryValue tipAmount = order.getTipAmount();
        // The tip row and its divider stay only for a present, non-zero tip; a tip with amount 0
        // hides both, just as a null tip does.
        if (null != tipAmount && 0 != tipAmount.getAmount()) {
            final TextView tipAmountText = (TextView) v
                    .findViewById(ResourceIds.levelup_receipt_tip_amount);
            tipAmountText.setText(tipAmount
                    .getFormattedAmountWithCurrencySymbol(CoreUtils.checkNotNull(fragment
                            .getActivity())));
        } else {
            ViewFinder.find(v, ResourceIds.levelup_receipt_tip_row).setVisibility(View.GONE);
            ViewFinder.find(v, ResourceIds.levelup_receipt_tip_divider)
                    .setVisibility(View.GONE);
        }

        final TextView transactionTotal = (TextView) v
                .findViewById(ResourceIds.levelup_receipt_total_spent);
        // The total always shows the balance, including the zero put in place when the order has
        // none.
        transactionTotal.setText(balanceAmount
                .getFormattedAmountWithCurrencySymbol(CoreUtils.checkNotNull(fragment
                        .getActivity())));

        // Whether the bundle has a closed time decides which of the two card rows stays visible
        // when a balance is due.
        final boolean isBundleClosed = order.getBundleClosedAt() != null;

        // With a non-zero balance exactly one pair remains: a closed bundle keeps the
        // charged-to-card row and an open one keeps the charged-later row, each with its divider.
        // A zero balance hides all four views.
        if (0 != balanceAmount.getAmount()) {
            if (isBundleClosed) {
                // The charged-to-card caption places the formatted balance inside the
                // levelup_receipt_charged_to_card_format string.
                final String amount = balanceAmount
                        .getFormattedAmountWithCurrencySymbol(CoreUtils.checkNotNull(fragment
                                .getActivity()));
                ((TextView) ViewFinder.find(v,
                        ResourceIds.levelup_receipt_charged_to_card))
                        .setText(fragment.getActivity().getString(
                                StringResourceIds.levelup_receipt_charged_to_card_format,
                                amount));
                ViewFinder.find(v,
                        ResourceIds.levelup_receipt_charged_later_to_card_divider)
                        .setVisibility(View.GONE);
                ViewFinder.find(v,
                        ResourceIds.levelup_receipt_charged_later_to_card_row)
                        .setVisibility(View.GONE);
            } else {
                // In the open-bundle case only the charged-to-card row and divider are hidden; the
                // charged-later row keeps its layout text.
                ViewFinder.find(v, ResourceIds.levelup_receipt_charged_to_card_divider)
                        .setVisibility(View.GONE);
                ViewFinder.find(v, ResourceIds.levelup_receipt_charged_to_card_row)
                        .setVisibility(View.GONE);
            }
        } else {
            ViewFinder.find(v, ResourceIds.levelup_receipt_charged_to_card_row)
                    .setVisibility(View.GONE);
            ViewFinder.find(v, ResourceIds.levelup_receipt_charged_to_card_divider)
                    .setVisibility(View.GONE);

            ViewFinder.find(v, ResourceIds.levelup_receipt_charged_later_to_card_row)
                    .setVisibility(View.GONE);
            ViewFinder.find(v,
                    ResourceIds.levelup_receipt_charged_later_to_card_divider)
                    .setVisibility(View.GONE);
        }

        final MonetaryValue creditApplied = order.getCreditAppliedAmount();
        // The credit rows show only for a present, non-zero applied credit; a credit with amount 0
        // takes the hiding branch below.
        if (null != creditApplied && 0 != creditApplied.getAmount()) {
            /*
             * Credit was applied.
             */
            final TextView creditAppliedView = (TextView) v
                    .findViewById(ResourceIds.levelup_receipt_credit_applied);
            final String creditPrefix = fragment.getActivity().getString(
                    StringResourceIds.levelup_credit_prefix);
            final String formattedCredit = creditApplied
                    .getFormattedAmountWithCurrencySymbol(CoreUtils.checkNotNull(fragment
                            .getActivity()));
            // The applied credit reads as the credit prefix, one space and the formatted amount.
            creditAppliedView.setText(creditPrefix + " " + formattedCredit);

            final TextView creditUsed = (TextView) ViewFinder.find(v,
                    ResourceIds.levelup_receipt_credit_used_caption);

            // balanceAmount here is the zero substitute when the order had no balance, so a
            // missing balance also picks the paid-by-credit caption.
            if (0 == balanceAmount.getAmount()) {
                // Nothing is left to charge: the credit paid the order.
                creditUsed.setText(fragment.getActivity().getString(
                        StringResourceIds.levelup_receipt_levelup_credit_paid_format,
                        fragment.getActivity().getString(StringResourceIds.app_name)));
            } else {
                // A balance is left: show how much credit was used.
                creditUsed.setText(fragment.getActivity().getString(
                        StringResourceIds.levelup_receipt_credit_used_format, formattedCredit));
            }

        } else {
            // Without applied credit, all four credit views (used and applied rows, each with a
            // divider) are hidden.
            ViewFinder.find(v, ResourceIds.levelup_receipt_credit_used_divider)
                    .setVisibility(View.GONE);
            ViewFinder
                    .find(v, ResourceIds.levelup_receipt_credit_used_row)
                    .setVisibility(View.GONE);

            ViewFinder.find(v, ResourceIds.levelup_receipt_credit_applied_row)
                    .setVisibility(View.GONE);

            ViewFinder.find(v, ResourceIds.levelup_receipt_credit_applied_divider)
                    .setVisibility(View.GONE);
        }

        final MonetaryValue creditEarned = order.getCreditEarnedAmount();

        // Loyalty rows are set VISIBLE as well as GONE here, so this branch does not depend on
        // their starting visibility.
        if ((null != creditEarned) && (0 != creditEarned.getAmount())) {

            final String formattedAmount = creditEarned
                    .getFormattedAmountWithCurrencySymbol(CoreUtils.checkNotNull(fragment
                            .getActivity()));
            // When the order has no merchant name, the caption names the app instead.
            final String merchantName;
            if (order.getMerchantName() != null) {
                merchantName = order.getMerchantName();
            } else {
                merchantName = fragment.getActivity().getString(StringResourceIds.app_name);
            }

            final TextView loyaltyEarned = (TextView) ViewFinder.find(v,
                    ResourceIds.levelup_receipt_loyalty_earned_caption);

            // String.format uses the default locale, with the formatted amount as the first
            // argument and the merchant name as the second.
            loyaltyEarned.setText(String.format(
                    fragment.getActivity().getString(
                            StringResourceIds.levelup_receipt_loyalty_earned_format),
                    formattedAmount, merchantName));

            ViewFinder.find(v, ResourceIds.levelup_receipt_loyalty_earned_row)
                    .setVisibility(View.VISIBLE);

            ViewFinder.find(v, ResourceIds.levelup_receipt_loyalty_earned_divider)
                    .setVisibility(View.VISIBLE);
        } else {
            ViewFinder.find(v, ResourceIds.levelup_receipt_loyalty_earned_row)
                    .setVisibility(View.GONE);
            ViewFinder.find(v, ResourceIds.levelup_receipt_loyalty_earned_divider)
                    .setVisibility(View.GONE);
        }

        final TextView refunded = (TextView) v.findViewById(
                ResourceIds.levelup_receipt_refunded);
        // The refunded label depends only on whether a refund time is present, not on any amount.
        if (null != order.getRefundedAt()) {
            refunded.setVisibility(View.VISIBLE);
        } else {
            refunded.setVisibility(View.GONE);
        }

        // The contribution text and the visibility of its container and divider are set together
        // in the helper below.
        populateContribution(CoreUtils.checkNotNull(fragment.getActivity()), order, v);

        // The address overlay and the location image are set only when the order carries a
        // location web service id.
        if (order.getLocationWebServiceId() != null) {
            final WebImageViewWithOverlay image = (WebImageViewWithOverlay) v
                    .findViewById(ResourceIds.levelup_receipt_webimageview);

            Context context = v.getContext();

            // The address format gets street address, locality, region and postal code as its
            // arguments, in that order.
            image.setOverlayText1(CoreUtils.checkNotNull(context.getString(
                    StringResourceIds.levelup_receipt_address_format,
                    order.getLocationStreetAddress(),
                    order.getLocationLocality(),
                    order.getLocationRegion(),
                    order.getLocationPostalCode())));

            try {
                // The request built for the location id serves only to produce the URI given to
                // the image loader; a RequestException skips the image and leaves the address
                // overlay in place.
                AbstractRequest locationImageRequest = OrderRequest.create(
                        CoreUtils.checkNotNull(fragment.getActivity()),
                        CoreUtils.checkNotNull(order.getLocationWebServiceId()).longValue());

                String uri = CoreUtils.checkNotNull(
                        locationImageRequest.getUri().toString());

                image.loadImage(uri,
                        CoreUtils.checkNotNull(fragment.mImageLoader));

            } catch (RequestException e) {
                // The location image is not loaded when the request fails.
            }
        }

        // A merchant id starts two follow-ups: the merchant loader, registered under
        // sMerchantLoyaltyLoaderId with the fragment's arguments, and a loyalty request run
        // through LevelUpWorkerFragment.
        if (order.getMerchantWebServiceId() != null) {
            final Long merchantWebServiceId =
                    CoreUtils.checkNotNull(order.getMerchantWebServiceId());
            // initLoader reuses an existing loader with this id, so a second order result does not
            // create a second merchant loader.
            fragment.getLoaderManager().initLoader(AbstractReceiptFragment.sMerchantLoyaltyLoaderId,
                    fragment.getArguments(),
                    new MerchantLoader(AbstractReceiptFragment.sMerchantLoyaltyLoaderId, fragment,
                            merchantWebServiceId));

            final FragmentActivity context = CoreUtils.checkNotNull(fragment.getActivity());
            final FragmentManager manager =
                    CoreUtils.checkNotNull(fragment.getFragmentManager());
            // The loyalty request is handed over with a LoyaltyRefreshCallback, the loyalties
            // content URI, and the selection "merchant_id = ?" bound to the merchant id as text.
            final AbstractRequest request = new LoyaltyRequest(
                    context, new AccessTokenCacheRetriever())
                        .buildRequest(merchantWebServiceId);

            LevelUpWorkerFragment.startRequest(
                    manager,
                    request,
                    new LoyaltyRefreshCallback(request,
                            CoreUtils.checkNotNull(
                                    LoyaltyRefreshCallback.class)),
                        LoyaltiesColumns.getContentUri(context),
                        String.format(Locale.US, "%s = ?", "merchant_id"),
                        new String[] {
                            merchantWebServiceId.toString()
                        });
        }

        // The content is revealed only on this path; the finishing and null-order returns above
        // never reach it.
        fragment.setContentShown(true);
    }

    /**
     * Populates contribution area.
     *
     * @param context The context.
     * @param order The order with the contribution.
     * @param container The container to find views in.
     */
    private static void populateContribution(final Context context,
            final Order order, final View container) {
        // Only a strictly positive contribution counts as present; an amount of 0 or -100 hides
        // the contribution container and its divider.
        final boolean isContributionPresent;
        if (order != null) {
            final MonetaryValue contributionAmount = order.getContributionAmount();
            isContributionPresent = (null != contributionAmount)
                    && (0 < contributionAmount.getAmount());

            if (isContributionPresent && (contributionAmount != null)) {
                final TextView contribution = (TextView) container
                        .findViewById(ResourceIds.levelup_receipt_contribution);

                contribution.setText(contributionAmount
                        .getFormattedAmountWithCurrencySymbol(context));
            }
        } else {
            isContributionPresent = false;
        }

        // Visibility is set on every call, so rows shown for one order are hidden again when a
        // later order has no contribution.
        container.findViewById(ResourceIds.levelup_receipt_contribution_container).setVisibility(
                isContributionPresent ? View.VISIBLE : View.GONE);
        container.findViewById(ResourceIds.levelup_receipt_contribution_divider).setVisibility(
                isContributionPresent ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(final Loader<Order> loader) {
        // No data is held by these callbacks, so a reset only checks the loader id.
        if (AbstractReceiptFragment.sOrderLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
