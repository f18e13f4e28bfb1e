package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * "orders" table column definitions, the transaction history.
 */
public final class TransactionProvider implements BaseColumns {

    /**
     * No instantiation.
     */
    private TransactionProvider() {

    }

    /**
     * The unique ID of the order.
     */
    public static final String UUID = "uuid";

    /**
     * When the order was made, as an ISO 8601 timestamp.
     */
    public static final String CREATED_AT = "created_at";

    /**
     * The merchant name.
     */
    public static final String MERCHANT_NAME = "merchant_name";

    /**
     * The web service ID of the merchant.
     */
    public static final String MERCHANT_WEB_SERVICE_ID = "merchant_web_service_id";

    /**
     * The web service ID of the location.
     */
    public static final String LOCATION_WEB_SERVICE_ID = "location_web_service_id";

    /**
     * The street address of the location.
     */
    public static final String LOCATION_STREET_ADDRESS = "location_street_address";

    /**
     * The locality of the location.
     */
    public static final String LOCATION_LOCALITY = "location_locality";

    /**
     * The region of the location.
     */
    public static final String LOCATION_REGION = "location_region";

    /**
     * The postal code of the location.
     */
    public static final String LOCATION_POSTAL_CODE = "location_postal_code";

    /**
     * The spend, in cents.
     */
    public static final String SPEND_AMOUNT = "spend_amount";

    /**
     * The tip, in cents.
     */
    public static final String TIP_AMOUNT = "tip_amount";

    /**
     * The total charged, in cents.
     */
    public static final String BALANCE_AMOUNT = "balance_amount";

    /**
     * The credit applied, in cents.
     */
    public static final String CREDIT_APPLIED_AMOUNT = "credit_applied_amount";

    /**
     * The credit earned, in cents.
     */
    public static final String CREDIT_EARNED_AMOUNT = "credit_earned_amount";

    /**
     * The donation to a cause, in cents.
     */
    public static final String CONTRIBUTION_AMOUNT = "contribution_amount";

    /**
     * When the order was charged, or null.
     */
    public static final String BUNDLE_CLOSED_AT = "bundle_closed_at";

    /**
     * When the order was refunded, or null.
     */
    public static final String REFUNDED_AT = "refunded_at";

    /**
     * Lock for the content URI.
     */
    private static final Object[] LOCK = new Object[0];

    /**
     * The base content URI.
     */
    private static volatile Uri CONTENT_URI = null;

    /**
     * Get the content URI.
     *
     * @param context The context to use to get the authority.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {

        /* Uses a double-checked lock to prevent build extra URIs. */
        Uri contentUri = CONTENT_URI;

        // Once the URI is built, it is returned without taking the lock.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Read again inside the lock, because a racing thread may already have stored the
                // URI.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // The path is "orders", the table name, not a name taken from this class. The
                    // context only matters on this first build; later calls reuse the cached URI
                    // whatever context they pass.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("orders").build();

                    // The assignment comes last, after the URI is fully built, so the volatile
                    // field never holds a half-made value.
                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
