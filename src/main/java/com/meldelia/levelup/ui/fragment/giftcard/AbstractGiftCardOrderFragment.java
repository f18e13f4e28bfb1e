package com.meldelia.levelup.ui.fragment.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.loader.ImageLoaderFactory;
import com.meldelia.levelup.ui.text.CurrencyTextWatcher;
import com.meldelia.levelup.ui.util.UniqueIds;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.WebImageView;

import java.util.regex.Pattern;

/**
 * Requests the amount for a gift card purchase for a merchant.
 */
public abstract class AbstractGiftCardOrderFragment extends AbstractContentFragment {

    /**
     * Argument keys are derived from this class so they cannot collide with keys a subclass stores
     * in the same bundle.
     */
    private static final String merchantIdKey =
            FragmentArgKeys.key(AbstractGiftCardOrderFragment.class, "mMerchantId");

    private static final String merchantNameKey =
            FragmentArgKeys.key(AbstractGiftCardOrderFragment.class, "mMerchantName");

    private static final String imageUrlKey =
            FragmentArgKeys.key(AbstractGiftCardOrderFragment.class, "mImageUrl");

    private static final String paymentEligibleKey =
            FragmentArgKeys.booleanKey(AbstractGiftCardOrderFragment.class, "mIsPaymentEligible");

    /**
     * One loader ID shared with OrderLoaderCallbacks; both must use the same value or the restart
     * and destroy calls miss the loader.
     */
    static final int loaderId = UniqueIds.next();

    /** Match any non-digit. */
    static final Pattern nonDigitPattern = Pattern.compile("[^\\d]");

    /**
     * Package-visible because OrderLoaderCallbacks sets it to true once eligibility is confirmed;
     * it is restored from saved state in onCreate.
     */
    boolean paymentEligible;

    private ImageLoader imageLoader;

    private String imageUrl;

    private long merchantId;

    private String merchantName;

    private OrderLoaderCallbacks loaderCallbacks;

    EditText emailField;

    EditText nameField;

    EditText amountField;

    EditText messageField;

    /**
     * Returns a {@code TextView}'s text as a trimmed {@link String}.
     *
     * @param textView {@link TextView} to access the value of.
     * @return the trimmed string value
     */
    static String getTrimmedText(final TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Performs the initialization necessary for this fragment to run.
     *
     * @param arguments {@link Bundle} to store arguments on.
     * @param merchantId the merchant's ID
     * @param merchantName merchant's name
     * @param imageUrl (Optional) URL to display
     */
    public final void initArguments(final Bundle arguments,
            final long merchantId,
            final String merchantName,
            final String imageUrl) {
        // The bundle is attached before it is filled, so the puts land in this fragment's
        // arguments.
        super.setArguments(arguments);
        arguments.putLong(merchantIdKey, merchantId);
        arguments.putString(merchantNameKey, merchantName);
        // A null imageUrl is stored as is, and onViewCreated then shows the static header image
        // instead of the web image.
        arguments.putString(imageUrlKey, imageUrl);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoaderFactory.create(getActivity());

        imageUrl = getArguments().getString(imageUrlKey);
        // -1 is the sentinel for a missing ID, so a real merchant ID of -1 is rejected as absent.
        merchantId = getArguments().getLong(merchantIdKey, -1);
        merchantName = getArguments().getString(merchantNameKey);

        if (-1 == merchantId) {
            throw new IllegalStateException("ARG_LONG_MERCHANT_ID is required.");
        }

        Preconditions.checkNotNull(merchantName, "mMerchantName");

        // Only a recreated fragment has the saved flag; a fresh one starts not eligible and runs
        // the eligibility loader on resume.
        if (null != savedInstanceState) {
            paymentEligible = savedInstanceState.getBoolean(paymentEligibleKey);
        }

        /*
         * Construct and cache loader callbacks so that we don't need to create a custom instance
         * each time onResume() is called.
         */
        loaderCallbacks = new OrderLoaderCallbacks(this);
    }

    /**
     * @return {@link R.layout#levelup_fragment_gift_card_order}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_gift_card_order, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ImageView imageView = ViewFinder.findView(view, R.id.levelup_gift_card_order_header_image);
        final WebImageView webImageView =
                ViewFinder.findView(view, R.id.levelup_gift_card_order_header_web_image);
        // Exactly one of the two header views is visible, chosen by whether an image URL was
        // supplied.
        if (null != imageUrl) {
            imageView.setVisibility(View.GONE);
            webImageView.setVisibility(View.VISIBLE);
            webImageView.setImageUrl(imageUrl, imageLoader);
        } else {
            imageView.setVisibility(View.VISIBLE);
            webImageView.setVisibility(View.GONE);
        }

        emailField = ViewFinder.findView(view, android.R.id.text1);
        nameField = ViewFinder.findView(view, android.R.id.text2);
        amountField = ViewFinder.findView(view, R.id.levelup_gift_card_amount);
        messageField = ViewFinder.findView(view, android.R.id.message);

        final TextView headerText = ViewFinder.findView(view, android.R.id.summary);
        final int locationsListMerchantId = getResources()
                .getInteger(R.integer.levelup_locations_list_merchant_id);

        final String appName = getString(R.string.app_name);
        final String merchantDisplayName;
        // The app name replaces the merchant name only when both the configured locations-list
        // merchant ID and this merchant's ID are 0.
        if (0 == locationsListMerchantId && 0 == merchantId) {
            merchantDisplayName = appName;
        } else {
            merchantDisplayName = merchantName;
        }
        headerText.setText(getString(R.string.levelup_gift_card_order_header_format,
                merchantDisplayName,
                appName));

        // The watcher reformats the amount as it is typed; SubmitOrderClickListener later strips
        // every non-digit to read cents.
        amountField.addTextChangedListener(new CurrencyTextWatcher());

        final View submitButton = ViewFinder.findView(view, android.R.id.button1);

        /*
         * This lets the submit button validate the form and submit the resulting gift card order.
         */
        submitButton.setOnClickListener(new SubmitOrderClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        /*
         * Once we've restored whether or not the user has setup payment before, there's no point
         * restoring the loader.
         */
        if (!paymentEligible) {
            setLoading(true);
            // The loader is restarted on every resume while not yet eligible, using the callbacks
            // cached in onCreate.
            getLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        /*
         * Once we've restored whether or not the user has setup payment before, there's no point
         * restoring the loader.
         */
        if (!paymentEligible) {
            setLoading(false);
            // The loader is destroyed on pause, so late results cannot arrive while the fragment
            // is not resumed.
            getLoaderManager().destroyLoader(loaderId);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        /*
         * Make sure that we don't need to restart the loader (and potentially submit a payment
         * token refresh).
         */
        outState.putBoolean(paymentEligibleKey, paymentEligible);
    }

    /**
     * Called when the payment token refresh reports that it was not found and the order needs to
     * be resubmitted.
     */
    public abstract void onResubmitRequested();

    /**
     * Submits the order once the form has been validated.
     *
     * @param value the desired value of the gift card
     * @param message the gift card message
     * @param email the recipient's email
     * @param name the recipient's name
     */
    public abstract void submitOrder(final MonetaryValue value,
            final String message,
            final String email,
            final String name);

    /**
     * Called after the user was found eligible for payment, while the fragment is resumed.
     */
    public abstract void showContent();
}
