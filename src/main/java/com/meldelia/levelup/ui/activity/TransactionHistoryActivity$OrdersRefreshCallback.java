/*
 * Turns a successful orders response into rows of the transaction provider, inserting or updating
 * each row by its uuid. The body is either a JSON array of wrapped orders or a single wrapped
 * order, as the receipt's orders/{uuid} request returns, and both are read as an array. Each JSON
 * key in COLUMNS is copied into its column as a string or as null. The result is always null,
 * since screens read orders back from storage.
 */
package com.meldelia.levelup.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.TransactionProvider;
import com.meldelia.levelup.ui.callback2.AbstractSilentRefreshCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores one page of orders, {@code [{"order": {...}}, ...]}, or one order, keyed on their uuid.
 */
public final class TransactionHistoryActivity$OrdersRefreshCallback extends
        AbstractSilentRefreshCallback<Parcelable> {

    /**
     * Creates the callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<TransactionHistoryActivity$OrdersRefreshCallback>
            CREATOR = creatorFor(TransactionHistoryActivity$OrdersRefreshCallback.class);

    /**
     * Pairs of stored column and JSON key.
     */
    private static final String[][] COLUMNS = {
            { TransactionProvider.UUID, "uuid" },
            { TransactionProvider.CREATED_AT, "created_at" },
            { TransactionProvider.MERCHANT_NAME, "merchant_name" },
            { TransactionProvider.MERCHANT_WEB_SERVICE_ID, "merchant_id" },
            { TransactionProvider.LOCATION_WEB_SERVICE_ID, "location_id" },
            { TransactionProvider.LOCATION_STREET_ADDRESS, "location_street_address" },
            { TransactionProvider.LOCATION_LOCALITY, "location_locality" },
            { TransactionProvider.LOCATION_REGION, "location_region" },
            { TransactionProvider.LOCATION_POSTAL_CODE, "location_postal_code" },
            { TransactionProvider.SPEND_AMOUNT, "spend_amount" },
            { TransactionProvider.TIP_AMOUNT, "tip_amount" },
            { TransactionProvider.BALANCE_AMOUNT, "balance_amount" },
            { TransactionProvider.CREDIT_APPLIED_AMOUNT, "credit_applied_amount" },
            { TransactionProvider.CREDIT_EARNED_AMOUNT, "credit_earned_amount" },
            { TransactionProvider.CONTRIBUTION_AMOUNT, "contribution_amount" },
            { TransactionProvider.BUNDLE_CLOSED_AT, "bundle_closed_at" },
            { TransactionProvider.REFUNDED_AT, "refunded_at" },
    };

    /**
     * Default constructor.
     */
    public TransactionHistoryActivity$OrdersRefreshCallback() {
        super();
    }

    /**
     * Used by {@link #CREATOR}.
     *
     * @param source the source {@link Parcel}.
     */
    public TransactionHistoryActivity$OrdersRefreshCallback(final Parcel source) {
        // This class has no fields of its own, so the parcel holds only what the superclass
        // writes.
        super(source);
    }

    /**
     * A body that is neither an array nor an object, or an entry without an "order" object, throws
     * JSONException mid-loop. Rows stored before the failing entry stay stored.
     */
    @Override
    public Parcelable parseSuccessResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        final Uri uri = TransactionProvider.getContentUri(context);
        // A receipt asks for one order, {"order": {...}}.
        final JSONArray orders = response.body.trim().startsWith("[") ? new JSONArray(response.body)
                : new JSONArray().put(new JSONObject(response.body));

        // For example, [{"order":{"uuid":"a"}},{"order":{"uuid":"b"}}] gives two rows,
        // {"order":{"uuid":"a"}} is wrapped into a one-element array and gives one row, and []
        // stores nothing.
        for (int i = 0; i < orders.length(); i++) {
            final JSONObject order = orders.getJSONObject(i).getJSONObject("order");
            final ContentValues values = new ContentValues();

            // A key that is absent or null is stored as null.
            for (final String[] column : COLUMNS) {
                // getString also returns numbers as text, so a spend_amount of 250 is put as the
                // string "250".
                ContentValuesUtils.put(values, column[0],
                        order.isNull(column[1]) ? null : order.getString(column[1]));
            }
            // An order fetched again updates the row with the same UUID instead of adding a second
            // row.
            ContentValuesUtils.insertOrUpdate(context, uri, values, TransactionProvider.UUID);
        }

        // The list shows the stored orders, so nothing is handed on.
        return null;
    }
}
