package com.meldelia.levelup.core.storage.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.Preconditions;

import java.util.Locale;

/**
 * "locations" table column definitions.
 */
public final class LocationsColumns implements BaseColumns {

    /**
     * No instantiation.
     */
    private LocationsColumns() {

    }

    /**
     * The web service ID of the location.
     */
    public static final String ID = "id";

    /**
     * The web service ID of the merchant.
     */
    public static final String MERCHANT_ID = "merchant_id";

    /**
     * The merchant name.
     */
    public static final String MERCHANT_NAME = "merchant_name";

    /**
     * The location name.
     */
    public static final String NAME = "name";

    /**
     * The latitude, in degrees.
     */
    public static final String LATITUDE = "latitude";

    /**
     * The longitude, in degrees.
     */
    public static final String LONGITUDE = "longitude";

    /**
     * The street address.
     */
    public static final String STREET_ADDRESS = "street_address";

    /**
     * The extended address.
     */
    public static final String EXTENDED_ADDRESS = "extended_address";

    /**
     * The locality.
     */
    public static final String LOCALITY = "locality";

    /**
     * The region.
     */
    public static final String REGION = "region";

    /**
     * The postal code.
     */
    public static final String POSTAL_CODE = "postal_code";

    /**
     * The phone number.
     */
    public static final String PHONE = "phone";

    /**
     * The opening hours.
     */
    public static final String HOURS = "hours";

    /**
     * The category IDs, stored as ",1,5," (see {@link CategoryFilter}).
     */
    public static final String CATEGORIES = "categories";

    /**
     * Degrees of latitude per mile.
     */
    private static final double DEGREES_PER_MILE = 1 / 69.0;

    /**
     * Transform a {@link Location} into {@link ContentValues} for an insert.
     *
     * @param location the location.
     * @return the values to write.
     */
    public static ContentValues toContentValues(final Location location) {
        // The null check runs before any values are built, so a null location never produces a
        // partial row.
        Preconditions.checkNotNull(location, "location");

        // The capacity of 14 matches the fourteen columns put below, so the map never has to grow.
        final ContentValues contentValues = new ContentValues(14);
        contentValues.put(ID, location.getId());
        contentValues.put(MERCHANT_ID, location.getMerchantId());
        contentValues.put(MERCHANT_NAME, location.getMerchantName());
        contentValues.put(NAME, location.getName());
        contentValues.put(LATITUDE, location.getLatitude());
        contentValues.put(LONGITUDE, location.getLongitude());
        contentValues.put(STREET_ADDRESS, location.getStreetAddress());
        contentValues.put(EXTENDED_ADDRESS, location.getExtendedAddress());
        contentValues.put(LOCALITY, location.getLocality());
        contentValues.put(REGION, location.getRegion());
        contentValues.put(POSTAL_CODE, location.getPostalCode());
        contentValues.put(PHONE, location.getPhone());
        contentValues.put(HOURS, location.getHours());

        // Every ID sits between commas, so a search for ",5," matches 5 but not 15 or 50. For
        // example, IDs 1 and 5 give ",1,5,", and no IDs gives ",".
        final StringBuilder categories = new StringBuilder(",");
        for (final Object categoryId : location.getCategoryIds()) {
            categories.append(categoryId).append(',');
        }
        contentValues.put(CATEGORIES, categories.toString());

        return contentValues;
    }

    /**
     * Query the locations inside a square around a point.
     *
     * @param resolver the resolver to query.
     * @param uri the locations URI.
     * @param latitude the latitude of the centre.
     * @param longitude the longitude of the centre.
     * @param radius half the side of the square, in miles.
     * @param projection the projection.
     * @param selection a further selection, may be null.
     * @param selectionArgs the arguments of {@code selection}, may be null.
     * @param sortOrder the sort order.
     * @return the cursor of the locations inside the square.
     */
    public static Cursor query(final ContentResolver resolver, final Uri uri,
            final double latitude, final double longitude, final double radius,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {
        // This matches a square, not a circle, so rows in its corners can be up to radius × 1.41
        // miles away. For example, a radius of 10 miles gives 10 / 69 ≈ 0.145 degrees of latitude.
        final double latitudeDelta = radius * DEGREES_PER_MILE;
        // A degree of longitude shrinks with cos(latitude), so the span widens away from the
        // equator. At 60° the cosine is 0.5, which doubles the span. The 0.01 floor stops the span
        // from dividing by zero near the poles and caps it at 100 times the latitude span.
        final double longitudeDelta = latitudeDelta
                / Math.max(Math.cos(Math.toRadians(latitude)), 0.01);

        final String box = String.format(Locale.US, "%s BETWEEN ? AND ? AND %s BETWEEN ? AND ?",
                LATITUDE, LONGITUDE);
        // Double.toString always writes '.' as the decimal point, whatever the default locale.
        final String[] boxArgs = {
                Double.toString(latitude - latitudeDelta),
                Double.toString(latitude + latitudeDelta),
                Double.toString(longitude - longitudeDelta),
                Double.toString(longitude + longitudeDelta)
        };

        // The caller's selection and the box are given in the same order to both helpers, so the
        // placeholders and their arguments stay aligned.
        return resolver.query(uri, projection, ContentValuesUtils.appendSelection(selection, box),
                ContentValuesUtils.appendSelectionArgs(selectionArgs, boxArgs), sortOrder);
    }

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

        // Once the URI is set, this fast path reads the volatile field once and never locks.
        if (null == contentUri) {
            synchronized (LOCK) {
                // Read again under the lock, because another thread may have built the URI between
                // the first check and the lock.
                contentUri = CONTENT_URI;
                if (null == contentUri) {
                    // Only the first caller's context is used; later contexts are ignored once the
                    // URI is cached.
                    contentUri = LevelUpBaseProvider.getBaseUri(context)
                            .buildUpon().appendPath("locations").build();

                    // The volatile write makes the fully built URI visible to threads on the fast
                    // path.
                    CONTENT_URI = contentUri;
                }
            }
        }

        return contentUri;
    }
}
