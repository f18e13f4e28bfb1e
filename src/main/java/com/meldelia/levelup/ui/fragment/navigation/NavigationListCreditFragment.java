package com.meldelia.levelup.ui.fragment.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.factory.json.LoyaltyJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AwaitingAccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.factory.LoyaltyRequest;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.LoyaltiesColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.IntegerIds;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.activity.BaseDrawerActivity;
import com.meldelia.levelup.ui.callback2.AbstractRetryingRefreshCallback;
import com.meldelia.levelup.ui.callback2.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A navigation item for showing available credit.
 *
 * @see com.meldelia.levelup.ui.loader.MerchantLoyaltyLoader
 */
public final class NavigationListCreditFragment extends AbstractContentFragment implements
        DrawerLayout.DrawerListener {

    /**
     * The ID of our Loader.
     */
    static final int loaderId = IdGenerator.generateViewId();

    /**
     * Fragment callbacks for the loyalty loader.
     *
     * @see com.meldelia.levelup.ui.loader.MerchantLoyaltyLoader
     * @see NavigationListCreditFragment#loaderId
     */
    private CreditLoaderCallbacks mLoaderCallbacks;

    /**
     * Shows the potential credit of {@code loyalty}.
     *
     * @param loyalty the loaded loyalty
     */
    void showCredit(final Loyalty loyalty) {
        // Potential credit may be null. Empty text is then shown, and the content is still
        // revealed.
        final MonetaryValue credit = loyalty.getPotentialCredit();
        final String amount;

        if (null != credit) {
            amount = credit.getFormattedAmountWithCurrencySymbol(CoreUtils
                    .requireNonNull(getActivity()));
        } else {
            amount = "";
        }

        ((TextView) getView().findViewById(ResourceIds.levelup_fragment_content))
                .setText(amount);

        setContentShown(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_navigation_credit, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = getActivity();

        // Registers only under a BaseDrawerActivity. onDestroyView removes it under the same
        // check, so the listener list does not keep a fragment whose view is gone.
        if (activity instanceof BaseDrawerActivity) {
            ((BaseDrawerActivity) activity).mDrawerListeners.add(this);
        }

        // Hidden until showCredit receives a loyalty.
        setContentShown(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        final DrawerLayout drawerLayout =
                (DrawerLayout) getActivity().findViewById(ResourceIds.levelup_drawer_layout);

        // On resume, loading and refresh start only if the drawer layout exists and
        // isDrawerOpen(Gravity.LEFT) returns true. Otherwise they wait for the drawer callbacks.
        if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            startLoyaltyLoader();
            startLoyaltyRefresh();
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregistering happens before super.onDestroyView.
        final FragmentActivity activity = getActivity();

        if (activity instanceof BaseDrawerActivity) {
            ((BaseDrawerActivity) activity).mDrawerListeners.remove(this);
        }

        super.onDestroyView();
    }

    /**
     * Starts the merchant loyalty request. See {@link NoNetworkErrorLoyaltyRefreshCallback} for how
     * errors are handled.
     *
     * @see LoyaltyRequest
     * @see NoNetworkErrorLoyaltyRefreshCallback
     */
    private void startLoyaltyRefresh() {
        final Activity activity = CoreUtils.requireNonNull(getActivity());
        // The merchant id is an integer resource widened to long. CreditLoaderCallbacks reads the
        // same resource, so the refresh writes the merchant the loader reads.
        final long merchantId =
                activity.getResources().getInteger(IntegerIds.levelup_locations_list_merchant_id);

        final AbstractRequest request =
                new LoyaltyRequest(activity, new AwaitingAccessTokenCacheRetriever()).buildRequest(
                        merchantId);

        final NoNetworkErrorLoyaltyRefreshCallback callback =
                new NoNetworkErrorLoyaltyRefreshCallback(request, CoreUtils
                        .tagFor(NoNetworkErrorLoyaltyRefreshCallback.class));

        // Every call starts a new request in the worker fragment; onResume and onDrawerOpened can
        // each trigger one.
        LevelUpWorkerFragment
                .startRequest(CoreUtils.requireNonNull(getFragmentManager()), request, callback);
    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        // Uses the same loaderId that startLoyaltyLoader registers.
        getLoaderManager().destroyLoader(loaderId);
        mLoaderCallbacks = null;
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
        startLoyaltyRefresh();
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
        // no-op
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {
        // Called on every state change, but the null check in startLoyaltyLoader makes repeats do
        // nothing.
        startLoyaltyLoader();
    }

    /**
     * Starts the loyalty loader.
     *
     * @see com.meldelia.levelup.ui.loader.MerchantLoyaltyLoader
     */
    private void startLoyaltyLoader() {
        // mLoaderCallbacks also acts as a started flag. It is cleared when the drawer closes, so
        // callbacks are handed to the loader manager at most once per drawer opening.
        if (null == mLoaderCallbacks) {
            mLoaderCallbacks = new CreditLoaderCallbacks(this);
            getLoaderManager().restartLoader(loaderId, null, mLoaderCallbacks);
        }
    }

    /**
     * Refresh callback for the loyalty request.
     * <p />
     * This class will store the new loyalty information for the current user, and suppress any
     * error dialogs.
     */
    static final class NoNetworkErrorLoyaltyRefreshCallback extends AbstractRetryingRefreshCallback {

        /**
         * CREATOR required by {@link Parcelable}.
         */
        public static final Parcelable.Creator<LoyaltyRefreshCallback> CREATOR =
                creatorFor(LoyaltyRefreshCallback.class);

        /**
         * Parses the body into a Loyalty and stores it before returning. A malformed body throws
         * JSONException.
         */
        @Override
        public Parcelable parseSuccessResponse(final Context context, final LevelUpResponse response)
                throws JSONException {
            final LoyaltyJsonFactory factory = new LoyaltyJsonFactory();
            final JSONObject responseJson = new JSONObject(response.body);
            final Loyalty loyalty = factory.from(responseJson);

            // The row is keyed on the merchant_id column, which ties the stored loyalty to its
            // merchant for the loader.
            ContentValuesUtils.insertOrUpdate(context,
                    LoyaltiesColumns.getContentUri(context),
                    LoyaltiesColumns.toContentValues(loyalty),
                    "merchant_id");

            return loyalty;
        }

        /**
         * Construct a new loyalty refresh callback.
         *
         * @param request the request to run
         * @param workerFragmentTag the tag of the worker fragment in which the
         *        request is running under
         */
        public NoNetworkErrorLoyaltyRefreshCallback(final AbstractRequest request,
                final String workerFragmentTag) {
            super(request, workerFragmentTag);
        }

        /**
         * Constructor used by {@link Parcelable}.
         *
         * @param incoming incoming data for this object
         */
        public NoNetworkErrorLoyaltyRefreshCallback(final Parcel incoming) {
            // Needed so the callback can be recreated from a Parcel.
            super(incoming);
        }

        @Override
        public final boolean shouldShowErrorDialog(final FragmentActivity activity,
                final LevelUpResponse levelUpResponse, final boolean isFinalAttempt) {
            // Never shows an error dialog, whatever the response or attempt, so a failed refresh
            // of this navigation item stays silent.
            return false;
        }
    }
}
