package com.meldelia.levelup.core.storage.provider;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.ui.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's {@link ContentProvider}: one SQLite table per content URI of {@link AppUriMatcher}.
 * A projection of just {@link BaseColumns#_COUNT} counts the selected rows. Every write notifies
 * the observers of its table; writes inside a transaction (a batch, a bulk insert or
 * {@link #runInTransaction(Runnable)}) notify once it commits. Batches and bulk inserts go through
 * {@link #insert(Uri, ContentValues)}, {@link #update(Uri, ContentValues, String, String[])} and
 * {@link #delete(Uri, String, String[])}, so subclasses see every write.
 */
public class LevelUpBaseProvider extends ContentProvider {

    /**
     * The database file name.
     */
    /* default */ static final String DATABASE_NAME = "levelup.db";

    /**
     * The database schema version.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The tables, one per directory URI of {@link AppUriMatcher}.
     */
    private static final String[] TABLES = {
            "preferences", "oauths", "users", "campaigns", "locations", "loyalties", "claims",
            "credit_cards", "scans", "orders", "cause_affiliations", "categories",
            "payment_tokens", "last_updates", "apps", "campaigns_v15", "user_states", "web_link"
    };

    /**
     * The column definitions of each table in {@link #TABLES}, after the {@code _id} column.
     */
    private static final String[] TABLE_COLUMNS = {
            // preferences
            "key TEXT NOT NULL UNIQUE, value TEXT",
            // oauths
            "oauth_token TEXT, merchant_id INTEGER, user_id INTEGER",
            // users
            "id INTEGER UNIQUE, born_at TEXT, connected_to_facebook INTEGER, "
                    + "custom_attributes TEXT, debit_card_only INTEGER, email TEXT, "
                    + "first_name TEXT, gender TEXT, global_credit_amount INTEGER, "
                    + "last_name TEXT, merchants_visited_count INTEGER, order_count INTEGER, "
                    + "terms_accepted_at TEXT, total_savings_amount INTEGER",
            // campaigns
            "id INTEGER UNIQUE, applies_to_all_merchants INTEGER, confirmation_html TEXT, "
                    + "message_for_email_body TEXT, message_for_email_subject TEXT, "
                    + "message_for_facebook TEXT, message_for_email_twitter TEXT, name TEXT, "
                    + "offer_html TEXT, shareable INTEGER, share_url_email TEXT, "
                    + "share_url_facebook TEXT, share_url_twitter TEXT, sponsor TEXT, "
                    + "type TEXT, value_amount INTEGER",
            // locations
            "id INTEGER UNIQUE, merchant_id INTEGER, merchant_name TEXT, name TEXT, "
                    + "latitude REAL, longitude REAL, street_address TEXT, "
                    + "extended_address TEXT, locality TEXT, region TEXT, postal_code TEXT, "
                    + "phone TEXT, hours TEXT, categories TEXT",
            // loyalties
            "merchant_id INTEGER UNIQUE, loyalty_enabled INTEGER, orders_count INTEGER, "
                    + "potential_credit_amount INTEGER, progress_percentage INTEGER, "
                    + "savings_amount INTEGER, should_spend_amount INTEGER, "
                    + "spend_remaining_amount INTEGER, will_earn_amount INTEGER",
            // claims
            "campaign_id INTEGER, value_amount INTEGER",
            // credit_cards
            "id INTEGER UNIQUE, description TEXT, type TEXT, expiration_month TEXT, "
                    + "expiration_year TEXT, promoted INTEGER",
            // scans
            "data TEXT",
            // orders
            "uuid TEXT UNIQUE, created_at TEXT, merchant_name TEXT, "
                    + "merchant_web_service_id INTEGER, location_web_service_id INTEGER, "
                    + "location_street_address TEXT, location_locality TEXT, "
                    + "location_region TEXT, location_postal_code TEXT, spend_amount INTEGER, "
                    + "tip_amount INTEGER, balance_amount INTEGER, "
                    + "credit_applied_amount INTEGER, credit_earned_amount INTEGER, "
                    + "contribution_amount INTEGER, bundle_closed_at TEXT, refunded_at TEXT",
            // cause_affiliations
            "cause_id INTEGER, percent_donation INTEGER",
            // categories
            "id INTEGER UNIQUE, name TEXT",
            // payment_tokens
            "data TEXT",
            // last_updates
            "content_id TEXT NOT NULL UNIQUE, last_update INTEGER",
            // apps
            "id INTEGER UNIQUE, name TEXT, description TEXT, image_url TEXT",
            // campaigns_v15
            "id INTEGER UNIQUE, applies_to_all_merchants INTEGER, campaign_type TEXT, "
                    + "confirmation_html TEXT, message_for_email_body TEXT, "
                    + "message_for_email_subject TEXT, message_for_facebook TEXT, "
                    + "message_for_email_twitter TEXT, name TEXT, offer_html TEXT, "
                    + "shareable INTEGER, share_url_email TEXT, share_url_facebook TEXT, "
                    + "share_url_twitter TEXT, sponsor TEXT, steps TEXT, value_amount INTEGER",
            // user_states
            "campaign_id INTEGER UNIQUE, current_cycle_percent_complete INTEGER, "
                    + "current_cycle_visit_number INTEGER, num_qualified_visits INTEGER, "
                    + "num_visits_from_next_reward INTEGER, visit_number_of_next_reward INTEGER",
            // web_link
            "location_id INTEGER, web_link_type_id INTEGER, title TEXT, web_url TEXT, "
                    + "UNIQUE (location_id, web_link_type_id)"
    };

    /**
     * Matches the content URIs; set in {@link #onCreate()}.
     */
    /* default */ AppUriMatcher uriMatcher;

    /**
     * Opens the database; set in {@link #onCreate()}.
     */
    private SQLiteOpenHelper mHelper;

    /**
     * The table URIs to notify once the transaction of the current thread commits; null outside
     * a transaction.
     */
    private final ThreadLocal<Set<Uri>> mPendingNotifications = new ThreadLocal<Set<Uri>>();

    /**
     * @param context the context to use.
     * @return the base URI of the provider, whose authority is the string resource
     * {@code levelup_content_provider_authority}.
     */
    public static Uri getBaseUri(final Context context) {
        // A new URI is built on every call. The authority comes from a string resource, so it must
        // match the provider's declared authority.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(context.getString(R.string.levelup_content_provider_authority))
                .build();
    }

    /**
     * Delete all locally stored data, which also logs the user out. Every table is notified.
     *
     * @param context the context to use.
     */
    public static void clearAllData(final Context context) {
        // Uses the application context, because the Runnable captures it.
        final Context appContext = context.getApplicationContext();
        // When the provider is local, all the deletes commit together and observers are notified
        // after the commit.
        runWithProvider(appContext, new Runnable() {
            @Override
            public void run() {
                final ContentResolver resolver = appContext.getContentResolver();
                final Uri baseUri = getBaseUri(appContext);
                for (final String table : TABLES) {
                    // A null selection deletes every row. Each table is deleted in the order of
                    // TABLES.
                    resolver.delete(baseUri.buildUpon().appendPath(table).build(), null, null);
                }
            }
        });
    }

    /**
     * Run {@code task} on the calling thread, in one transaction of the local provider if there
     * is one.
     *
     * @param context the context to use.
     * @param task the work.
     */
    public static void runWithProvider(final Context context, final Runnable task) {
        // Returns null when no provider serves the authority.
        final ContentProviderClient client =
                context.getContentResolver().acquireContentProviderClient(getBaseUri(context));
        // Without a client the task runs with no transaction.
        if (null == client) {
            task.run();
        } else {
            try {
                // Returns the provider object only when it runs in this process; otherwise the
                // task runs with no transaction.
                final ContentProvider provider = client.getLocalContentProvider();
                if (provider instanceof LevelUpBaseProvider) {
                    ((LevelUpBaseProvider) provider).runInTransaction(task);
                } else {
                    task.run();
                }
            } finally {
                // Released in finally so that the client is freed even if the task throws.
                client.release();
            }
        }
    }

    /**
     * Run {@code task} in one database transaction: its writes commit together, or not at all if
     * it throws. Observers are notified after the commit.
     *
     * @param task the work.
     */
    public void runInTransaction(final Runnable task) {
        // A call nested inside another transaction joins it; only the outermost call sends the
        // notifications.
        final boolean outermost = beginTransaction();
        boolean successful = false;
        try {
            task.run();
            // Set only if the task returns normally. If it throws, this stays false and the writes
            // roll back.
            successful = true;
        } finally {
            endTransaction(outermost, successful);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean onCreate() {
        // Built here rather than in a field initializer, because the context is not available
        // until onCreate.
        uriMatcher = new AppUriMatcher(getContext());
        // SQLiteOpenHelper opens the database lazily, on the first get of a readable or writable
        // database.
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String getType(final Uri uri) {
        return uriMatcher.match(uri).mimeType;
    }

    /**
     * {@inheritDoc}. A projection of just {@link BaseColumns#_COUNT} gives one row with the
     * number of selected rows.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final AppUriMatch match = uriMatcher.match(uri);

        String[] columns = projection;
        String order = sortOrder;
        // Counts only when the projection is exactly [_count]. A projection of [_count, name] is
        // passed through unchanged.
        if (null != projection && 1 == projection.length
                && BaseColumns._COUNT.equals(projection[0])) {
            columns = new String[] {
                "COUNT(*) AS " + BaseColumns._COUNT
            };
            // The count is a single aggregate row, so the caller's sort order is dropped.
            order = null;
        }

        // For an item URI ending in /7 with selection "merchant_id = ?" and args ["3"], the query
        // becomes "(merchant_id = ?) AND (_id = ?)" with ["3", "7"].
        final Cursor cursor = mHelper.getReadableDatabase().query(match.tableName, columns,
                idSelection(match, selection), idSelectionArgs(match, uri, selectionArgs),
                null, null, order);
        // Watches the table URI, so item cursors also refresh when any row of the table changes,
        // matching notifyChange below.
        cursor.setNotificationUri(getContext().getContentResolver(), match.baseUri);
        return cursor;
    }

    /**
     * {@inheritDoc}. A row with the same unique key as an existing row replaces it.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final AppUriMatch match = uriMatcher.match(uri);
        // On a clash with a UNIQUE column, SQLite deletes the old row and inserts this one. For
        // web_link the key is the (location_id, web_link_type_id) pair.
        final long rowId = mHelper.getWritableDatabase().insertWithOnConflict(match.tableName,
                null, values, SQLiteDatabase.CONFLICT_REPLACE);

        Uri result = null;
        // The insert returns -1 on failure. Then the result is null, nothing is notified, and
        // bulkInsert does not count the row.
        if (-1 != rowId) {
            result = ContentUris.withAppendedId(match.baseUri, rowId);
            // Notifies the table URI rather than the new item URI.
            notifyChange(match.baseUri);
        }
        return result;
    }

    /**
     * {@inheritDoc}. A null selection updates every row.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        final AppUriMatch match = uriMatcher.match(uri);
        final int count = mHelper.getWritableDatabase().update(match.tableName, values,
                idSelection(match, selection), idSelectionArgs(match, uri, selectionArgs));
        // Nothing is notified when no row changed.
        if (0 < count) {
            notifyChange(match.baseUri);
        }
        return count;
    }

    /**
     * {@inheritDoc}. A null selection deletes every row.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final AppUriMatch match = uriMatcher.match(uri);
        final int count = mHelper.getWritableDatabase().delete(match.tableName,
                idSelection(match, selection), idSelectionArgs(match, uri, selectionArgs));
        if (0 < count) {
            notifyChange(match.baseUri);
        }
        return count;
    }

    /**
     * {@inheritDoc}. The inserts run in one transaction.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        // Calls this class's insert for each row, so subclasses that override insert see every
        // value.
        final boolean outermost = beginTransaction();
        boolean successful = false;
        int count = 0;
        try {
            for (final ContentValues value : values) {
                if (null != insert(uri, value)) {
                    count++;
                }
            }
            // Stays false if an insert throws, which rolls back every row of this call.
            successful = true;
        } finally {
            endTransaction(outermost, successful);
        }
        return count;
    }

    /**
     * {@inheritDoc}. The operations run in order, in one transaction.
     */
    @Override
    public ContentProviderResult[] applyBatch(
            final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final boolean outermost = beginTransaction();
        boolean successful = false;
        try {
            // ContentProvider's applyBatch applies each operation through this provider's own
            // insert, update and delete, so all of them share this transaction.
            final ContentProviderResult[] results = super.applyBatch(operations);
            successful = true;
            return results;
        } finally {
            endTransaction(outermost, successful);
        }
    }

    /**
     * Begin a transaction on the calling thread.
     *
     * @return true if this is the outermost transaction of the thread.
     */
    private boolean beginTransaction() {
        // A set present for this thread means a transaction is already open, so this call is
        // nested.
        final boolean outermost = null == mPendingNotifications.get();
        if (outermost) {
            // LinkedHashSet keeps each table once, in the order of its first change, so a batch
            // touching a table 100 times notifies it once.
            mPendingNotifications.set(new LinkedHashSet<Uri>());
        }
        // SQLite transactions nest, and only the outermost end commits.
        mHelper.getWritableDatabase().beginTransaction();
        return outermost;
    }

    /**
     * End the transaction begun by {@link #beginTransaction()}; the outermost one notifies the
     * changed tables if it commits.
     *
     * @param outermost the result of {@link #beginTransaction()}.
     * @param successful true to commit.
     */
    private void endTransaction(final boolean outermost, final boolean successful) {
        final SQLiteDatabase database = mHelper.getWritableDatabase();
        if (successful) {
            // A nested transaction that ends without this call makes the whole outer transaction
            // roll back.
            database.setTransactionSuccessful();
        }
        // The transaction ends before any notification, so observers that query again see
        // committed data.
        database.endTransaction();
        if (outermost) {
            final Set<Uri> pending = mPendingNotifications.get();
            // Cleared before notifying, so the thread's next transaction starts fresh even if a
            // notify throws.
            mPendingNotifications.remove();
            // On rollback the pending URIs are dropped and nothing is notified.
            if (successful) {
                for (final Uri uri : pending) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            }
        }
    }

    /**
     * Notify the observers of a table now, or when the current transaction commits.
     *
     * @param uri the table URI.
     */
    private void notifyChange(final Uri uri) {
        final Set<Uri> pending = mPendingNotifications.get();
        if (null == pending) {
            // Outside a transaction the change is already written, so observers are notified at
            // once.
            getContext().getContentResolver().notifyChange(uri, null);
        } else {
            // Inside a transaction the notification waits for the commit in endTransaction.
            pending.add(uri);
        }
    }

    /**
     * @param match the match of the URI.
     * @param selection the selection, may be null.
     * @return the selection, limited to the row of an item URI.
     */
    private static String idSelection(final AppUriMatch match, final String selection) {
        String result = selection;
        // Only item URIs are limited to one row; directory URIs keep the caller's selection as it
        // is.
        if (match.isIdUri) {
            result = ContentValuesUtils.appendSelection(selection,
                    String.format(Locale.US, "%s = ?", BaseColumns._ID));
        }
        return result;
    }

    /**
     * @param match the match of the URI.
     * @param uri the URI.
     * @param selectionArgs the selection arguments, may be null.
     * @return the selection arguments, with the row ID of an item URI.
     */
    private static String[] idSelectionArgs(final AppUriMatch match, final Uri uri,
            final String[] selectionArgs) {
        String[] result = selectionArgs;
        if (match.isIdUri) {
            // The last path segment is the row ID as text, e.g. "7", bound to the _id placeholder
            // added by idSelection.
            result = ContentValuesUtils.appendSelectionArgs(selectionArgs,
                    uri.getLastPathSegment());
        }
        return result;
    }

    /**
     * Creates the tables of the provider.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Constructor.
         *
         * @param context the context to use.
         */
        /* default */ DatabaseHelper(final Context context) {
            // Raising DATABASE_VERSION makes onUpgrade drop and recreate every table.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        public void onCreate(final SQLiteDatabase db) {
            // TABLES[i] pairs with TABLE_COLUMNS[i], so both arrays must keep the same length and
            // order. For example, this yields "CREATE TABLE claims (_id INTEGER PRIMARY KEY
            // AUTOINCREMENT, campaign_id INTEGER, value_amount INTEGER)".
            for (int i = 0; i < TABLES.length; i++) {
                db.execSQL(String.format(Locale.US,
                        "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s)",
                        TABLES[i], BaseColumns._ID, TABLE_COLUMNS[i]));
            }
        }

        /**
         * {@inheritDoc}. The tables only cache web service data, so they are made anew.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                final int newVersion) {
            // Every table is dropped, including oauths, so an upgrade also removes the stored
            // access tokens.
            for (final String table : TABLES) {
                db.execSQL(String.format(Locale.US, "DROP TABLE IF EXISTS %s", table));
            }
            // The tables are recreated empty with the current schema.
            onCreate(db);
        }
    }
}
