package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.activity.InterstitialActivity;
import com.meldelia.levelup.ui.fragment.interstitial.InterstitialFragmentFactory;
import com.meldelia.levelup.ui.loader.ImageLoaderFactory;
import com.meldelia.levelup.ui.loader2.LoyaltyListener;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.TextResources;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.LoyaltySectionView;

/**
 * Base implementation of a fragment to show a receipt and an interstitial + calls to action if
 * available for the location.
 */
public abstract class AbstractReceiptFragment extends AbstractContentFragment implements
        LoyaltyListener {

    /**
     * Identifier for the loader used to load the order.
     */
    static final int sOrderLoaderId = IdGenerator.generateViewId();

    /**
     * Identifier for the merchant loyalty loader.
     */
    static final int sMerchantLoyaltyLoaderId = IdGenerator.generateViewId();

    /**
     * Argument key for {@link #mOrderUuid}.
     */
    static final String sOrderUuidKey =
            FragmentArgKeys.argumentKey(AbstractReceiptFragment.class, "mOrderUuid");

    /**
     * Argument key for whether or not the interstitial is required before showing the receipt.
     */
    private static final String sInterstitialRequiredKey =
            FragmentArgKeys.argumentKey(AbstractReceiptFragment.class, "interstitialRequired");

    /**
     * Saved instance state key for {@link #mInterstitial}.
     */
    static final String sInterstitialKey =
            FragmentArgKeys.savedStateKey(AbstractReceiptFragment.class, "mInterstitial");

    /**
     * Saved instance state key for {@link #mInterstitialShown}.
     */
    static final String sInterstitialShownKey =
            FragmentArgKeys.savedStateKey(AbstractReceiptFragment.class, "mInterstitialAlreadyShown");

    /**
     * The image loader.
     */
    com.android.volley.toolbox.ImageLoader mImageLoader;

    /**
     * The interstitial.
     */
    Interstitial mInterstitial;

    /**
     * The loaded order's UUID.
     */
    protected String mOrderUuid;

    /**
     * Whether the interstitial has already been shown or not.
     */
    boolean mInterstitialShown;

    /**
     * Sets the required arguments for this fragment.
     * 
     * @param args the {@link Bundle} of arguments (from a particular order) as passed to
     *        {@code setArguments(Bundle)}.
     * @param orderUuid the loaded order's UUID.
     * @param interstitialRequired whether the interstitial is required or not.
     */
    public final void setOrderArguments(final Bundle args, final String orderUuid,
            final boolean interstitialRequired) {
        // The keys are added after setArguments; they reach getArguments() only because the
        // fragment keeps this same Bundle object.
        super.setArguments(args);
        args.putString(sOrderUuidKey, orderUuid);
        args.putBoolean(sInterstitialRequiredKey, interstitialRequired);
    }

    @Override
    public void onAttach(final Activity activity) {
        // Attaching requires setOrderArguments: missing arguments or a null UUID throw
        // IllegalArgumentException.
        super.onAttach(activity);

        String orderUuid = null;

        if (getArguments() != null) {
            orderUuid = getArguments().getString(sOrderUuidKey);
        }

        if (null == orderUuid) {
            throw new IllegalArgumentException(
                    "setArguments(android.os.Bundle, String, boolean)"
                            + " must be called.");
        }

        mOrderUuid = orderUuid;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the interstitial is not required, the order loads at once; otherwise loading starts
        // from setInterstitial.
        if (!isInterstitialRequired()) {
            loadOrder();
        }

        mImageLoader =
                ImageLoaderFactory.create(CoreUtils.getLevelUpContext(getActivity()));
    }

    /** Loads the order. */
    private void loadOrder() {
        getLoaderManager().initLoader(sOrderLoaderId, null,
                new ReceiptLoaderCallbacks(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_receipt, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until onLoyaltyLoaded.
        setContentShown(false);

        // mInterstitialShown must be restored before setInterstitial, or a required interstitial
        // would launch again after recreation.
        if (savedInstanceState != null) {
            mInterstitialShown = savedInstanceState.getBoolean(sInterstitialShownKey);
            setInterstitial((Interstitial) savedInstanceState.getParcelable(sInterstitialKey));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(sInterstitialKey, mInterstitial);
        outState.putBoolean(sInterstitialShownKey, mInterstitialShown);
    }

    /**
     * Updates the view based on the loaded interstitial/shop information.
     * 
     * @param interstitial The interstitial that will be shown.
     */
    public final void setInterstitial(final Interstitial interstitial) {

        mInterstitial = interstitial;

        // When required, every call starts loadOrder again.
        if (isInterstitialRequired()) {
            loadOrder();
        }

        // getView() must be non-null here.
        final Button interstitialBtn = (Button) getView().findViewById(
                ResourceIds.levelup_receipt_interstitial_button);

        boolean shouldShowInterstitial = false;

        // mInterstitial is already stored, even when the button is hidden and the method returns
        // early.
        if (interstitial == null || !InterstitialFragmentFactory.isSupported(getActivity(), interstitial)) {
            // we can't show this interstitial, hide the button.
            interstitialBtn.setVisibility(View.GONE);
            return;
        }

        // It launches automatically at most once, and only when required; showInterstitial sets
        // the flag.
        if (mInterstitial != null && isInterstitialRequired() && !mInterstitialShown) {
            shouldShowInterstitial = true;
        }

        if (shouldShowInterstitial) {
            showInterstitial(interstitial);
        }

        interstitialBtn.setText(TextResources.firstNonEmptyText(getActivity(),
                new int[] {
                        StringResourceIds.levelup_callout_generic_interstitial,
                        StringResourceIds.levelup_receipt_interstitial_button_callout },
                interstitial.getCalloutText()));

        interstitialBtn.setOnClickListener(new InterstitialClickListener(this, interstitial));

        interstitialBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is set before launching so later setInterstitial calls do not launch again. An
     * attached activity is required.
     */
    final void showInterstitial(Interstitial interstitial) {
        mInterstitialShown = true;

        Activity activity = getActivity();
        Intent intent = IntentFactory.createIntentForResource(activity,
                StringResourceIds.levelup_activity_interstitial);
        InterstitialActivity.putInterstitialExtras(intent, interstitial, mOrderUuid);

        activity.startActivity(intent);
    }

    /** @return {@code true} if the interstitial is required before showing the receipt. */
    private boolean isInterstitialRequired() {
        // getArguments() is non-null once onAttach has passed. A missing key reads as false.
        return getArguments().getBoolean(sInterstitialRequiredKey);
    }

    /**
     * Content appears only when loyalty data arrives, whatever the interstitial state.
     */
    @Override
    public final void onLoyaltyLoaded(final Loyalty loyalty) {
        final LoyaltySectionView loyaltySection = ViewFinder.findViewOrThrow(getView(),
                ResourceIds.levelup_receipt_loyalty_section);
        loyaltySection.setLoyaltyData(loyalty);
        setContentShown(true);
    }
}
