package com.meldelia.levelup.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.RequestQueueProvider;
import com.meldelia.levelup.ui.location.credit.LocationCreditCallback;
import com.meldelia.levelup.ui.location.credit.LocationCreditRequester;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.MonetaryFormatter;

import java.util.HashMap;
import java.util.Locale;

/**
 * Implements an adapter for a location list item. This is intended for use with
 * the "All Locations" list and does not apply any special formatting.
 *
 */
public final class LocationAdapter extends
        ListBackedAdapter<ProximateLocation> {

    private final Context context;
    private final RequestQueue serviceClient;

    /**
     * True if the list item should also render the location name next to the
     * merchant name.
     */
    private final boolean showMerchantName;

    /**
     * Track pending requests, so that on scroll we don't hit the endpoint
     * multiple times for the same location
     */
    private final HashMap<LocationCreditCallback, JsonObjectRequest> pendingCreditRequests =
            new HashMap<LocationCreditCallback, JsonObjectRequest>();

    /**
     * Cache credit information so that on scroll we don't hit the endpoint
     * multiple times for the same location
     */
    private final HashMap<Long, MonetaryValue> creditCache =
            new HashMap<Long, MonetaryValue>();

    /**
     * @param context in which this adapter is being used
     */
    public LocationAdapter(final Context context) {
        this.context = context;
        this.showMerchantName = false;

        final Context applicationContext = this.context.getApplicationContext();
        // The application's request queue is used only when the application context implements
        // RequestQueueProvider. Otherwise the client comes from Volley.newRequestQueue on this
        // adapter's context.
        if (applicationContext instanceof RequestQueueProvider) {
            serviceClient =
                    ((RequestQueueProvider) applicationContext)
                            .getRequestQueue();
        } else {
            serviceClient =
                    CoreUtils.nullThrows(Volley
                            .newRequestQueue(this.context));
        }
    }

    @Override
    protected void bindItemView(final View view, final ProximateLocation location) {

        if (location == null) {
            // A null location leaves the recycled view unchanged.
            return;
        }

        final Location locationModel = location.location;

        // Update display name.
        final TextView displayTextView =
                (TextView) view.findViewById(android.R.id.text1);
        final TextView creditDisplayTextView =
                (TextView) view
                        .findViewById(R.id.levelup_list_item_credit_text);

        /*
         * Ensure that we have valid callbacks for this creditDisplayTextView
         */
        LocationCreditCallback callback =
                (LocationCreditCallback) creditDisplayTextView
                        .getTag(R.id.levelup_list_item_claim_listener);
        // The callback is created once per credit text view, with the first location bound to it,
        // and is kept in the view's tag. Later binds of a recycled row reuse it.
        if (callback == null) {
            callback =
                    new LocationCreditListener(this, creditCache,
                            location, creditDisplayTextView);
            creditDisplayTextView.setTag(
                    R.id.levelup_list_item_claim_listener, callback);
        }

        String merchantName = locationModel.getMerchantName();
        if (this.showMerchantName && !TextUtils.isEmpty(locationModel.getName())) {
            merchantName +=
                    String.format(Locale.US, " (%s)", locationModel
                            .getName());
        }

        displayTextView.setText(merchantName);

        // Credit is cached by location id, and a hit skips the request entirely.
        final MonetaryValue credit =
                this.creditCache.get(location.location.getId());

        if (credit == null) {
            /*
             * If the display box has the wrong callback attached to it
             * (since this is a ListView, holders are recycled before API calls
             * return), we need to reassign any pending API calls to this
             * display box.
             *
             * If the request was started by another ListHolder, make sure that
             * it calls back into this display box.
             */
            bindCreditText(creditDisplayTextView, null);

            callback = CoreUtils.nullThrows(callback);

            // A callback already in pendingCreditRequests had a request started for this row. It
            // is passed to the client. Either way it is then pointed at the current location.
            if (this.pendingCreditRequests.containsKey(callback)) {
                this.serviceClient.cancelAll(callback);
            }
            callback.location = location;
            /*
             * Trigger the request and set it as pending.
             */
            final LocationCreditRequester requester = new LocationCreditRequester();
            final JsonObjectRequest creditRequest =
                    requester.createRequest(this.context, location, callback);
            // Keyed by callback, so a new request replaces the row's earlier entry.
            this.pendingCreditRequests.put(callback, creditRequest);
            this.serviceClient.add(creditRequest);

        } else {
            // If we got credit info, cancel the requests tagged with this view's callback
            this.serviceClient.cancelAll(creditDisplayTextView
                    .getTag(R.id.levelup_list_item_claim_listener));
            bindCreditText(creditDisplayTextView, credit);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.levelup_list_item_location_all_locations;
    }

    /**
     * @param creditDisplayTextView text view in which credit will be shown
     * @param credit associated with the location, or null for unknown
     */
    protected void bindCreditText(final TextView creditDisplayTextView, final MonetaryValue credit) {
        // Update credit display
        if (credit == null || 0 == credit.getAmount()) {
            // Unknown and zero credit both show empty text, so a recycled row does not keep the
            // previous location's amount.
            creditDisplayTextView.setText(null);
        } else {
            final String creditString =
                    MonetaryFormatter.formatMonetaryValue(
                            this.context,
                            R.string.levelup_location_full_details_available_credit_format,
                            credit);

            creditDisplayTextView.setText(creditString);
        }
    }

}
