/*
 * Checks that the app's provider keeps token columns encrypted on disk while its callers read
 * plain values. Before each test a provider is registered under the app's authority. The tests
 * write through a batch, insert-or-update, bulk insert or update, then compare what resolver
 * queries return with what readRaw finds by opening the SQLite file directly. A third test counts
 * observer callbacks to show which writes notify the users table and when they do.
 */
package com.meldelia.levelup.core.storage.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's provider keeps tokens encrypted at rest and answers its callers in plain text.
 */
@RunWith(RobolectricTestRunner.class)
public final class EncryptingLevelUpProviderTest {

    /**
     * These three fields are set in setUp before every test and are shared by the helpers.
     */
    private Context mContext;
    private ContentResolver mResolver;
    private String mAuthority;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mResolver = mContext.getContentResolver();
        mAuthority = mContext.getString(R.string.levelup_content_provider_authority);
        final ProviderInfo info = new ProviderInfo();
        info.authority = mAuthority;
        info.name = EncryptingLevelUpProvider.class.getName();
        Robolectric.buildContentProvider(EncryptingLevelUpProvider.class).create(info);
    }

    /**
     * A login stores the token by a batch and the user by insert-or-update: both read back plain,
     * the token column in the database is not plain, and _count counts the rows.
     */
    @Test
    public void storesTokenEncryptedAndUserPlain() {
        final Uri oauths = OauthsColumns.getContentUri(mContext);
        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The delete comes first, as when an earlier token is replaced; on an empty table it
        // removes nothing, and the insert leaves one row, which the count below checks.
        ops.add(ContentProviderOperation.newDelete(oauths).build());
        ops.add(ContentProviderOperation.newInsert(oauths).withValues(
                OauthsColumns.toContentValues(new AccessToken("secret-token", null, 42L)))
                .build());
        ContentProviderUtil.applyBatch(mContext, oauths.getAuthority(), ops);

        final Uri users = UsersColumns.getContentUri(mContext);
        // Both users have id 7, so the second call updates the first row: the email read back is
        // the newer one and the row count stays at 1.
        ContentValuesUtils.insertOrUpdate(mContext, users,
                UsersColumns.toContentValues(user("old@example.com")), "id");
        ContentValuesUtils.insertOrUpdate(mContext, users,
                UsersColumns.toContentValues(user("new@example.com")), "id");

        assertEquals("secret-token", readString(oauths, OauthsColumns.OAUTH_TOKEN));
        assertEquals("new@example.com", readString(users, UsersColumns.EMAIL));
        // count asks for the _count projection, which the provider answers with the number of
        // rows; no such column is stored in the table.
        assertEquals(1, count(oauths));
        assertEquals(1, count(users));

        // readRaw goes around the provider, so it shows the stored bytes: the token must differ
        // from the plain text and must not contain it, while the user's email is stored exactly as
        // written.
        final String stored = readRaw("oauths", OauthsColumns.OAUTH_TOKEN);
        assertNotEquals("secret-token", stored);
        assertFalse(stored.contains("secret-token"));
        assertEquals("new@example.com", readRaw("users", UsersColumns.EMAIL));
    }

    /**
     * Bulk inserts and updates are encrypted like single inserts.
     */
    @Test
    public void bulkInsertAndUpdateEncrypt() {
        final Uri tokens = PaymentTokensColumns.getContentUri(mContext);
        // bulkInsert returns the number of rows inserted, so one set of values gives 1.
        assertEquals(1, mResolver.bulkInsert(tokens, new ContentValues[] {
            PaymentTokensColumns.toContentValues(new PaymentToken("pay-data"))
        }));
        final Uri oauths = OauthsColumns.getContentUri(mContext);
        mResolver.insert(oauths,
                OauthsColumns.toContentValues(new AccessToken("first", null, 1L)));
        final ContentValues update = new ContentValues();
        update.put(OauthsColumns.OAUTH_TOKEN, "second");
        // With no selection the update reaches every row of oauths; only one was inserted, so 1
        // row changed.
        assertEquals(1, mResolver.update(oauths, update, null, null));

        assertEquals("pay-data", readString(tokens, PaymentTokensColumns.DATA));
        assertEquals("second", readString(oauths, OauthsColumns.OAUTH_TOKEN));
        assertNotEquals("pay-data", readRaw("payment_tokens", PaymentTokensColumns.DATA));
        assertNotEquals("second", readRaw("oauths", OauthsColumns.OAUTH_TOKEN));
    }

    /**
     * Writes notify the observers of their table, a batch after it commits, and clearing all data
     * notifies every table and empties it.
     */
    @Test
    public void writesNotifyTheirTable() {
        final Uri users = UsersColumns.getContentUri(mContext);
        final Uri scans = ScansColumns.getContentUri(mContext);
        // One-element arrays let the anonymous observer write results from inside onChange;
        // countsSeen starts at -1 so that a callback that never ran is not mistaken for a count of
        // 0.
        final int[] changes = new int[1];
        final int[] countsSeen = {
            -1
        };
        // With notifyForDescendants false, only notifications for the users URI itself reach this
        // observer.
        mResolver.registerContentObserver(users, false, new ContentObserver(null) {
            @Override
            public void onChange(final boolean selfChange) {
                changes[0]++;
                // Counting inside the callback shows when the notice arrives: the batch's insert
                // is already visible, so it was sent after the commit.
                countsSeen[0] = count(users);
            }
        });

        // A write to scans must not reach the users observer, so the change count is still 0.
        mResolver.insert(scans, ScansColumns.toContentValues("code"));
        assertEquals(0, changes[0]);

        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(users)
                .withValues(UsersColumns.toContentValues(user("a@example.com"))).build());
        ContentProviderUtil.applyBatch(mContext, mAuthority, ops);
        assertEquals(1, changes[0]);
        assertEquals(1, countsSeen[0]);

        // The update has no selection and changes the single user row, giving a second
        // notification.
        assertEquals(1, mResolver.update(users, UsersColumns.toContentValues(
                user("b@example.com")), null, null));
        assertEquals(2, changes[0]);

        // clearAllData empties every table and sends the users observer one more notice, raising
        // the count from 2 to 3.
        LevelUpBaseProvider.clearAllData(mContext);
        assertEquals(3, changes[0]);
        assertEquals(0, count(users));
        assertEquals(0, count(scans));
    }

    /**
     * Every user built here has id 7 and differs only by email, so repeated writes hit the same
     * key.
     */
    private static User user(final String email) {
        return new User(7L, null, false, Collections.singletonMap("favorite_location", "3"),
                false, email, "Ada", null, null, "Lovelace", 0, 0, null, null);
    }

    /**
     * Reads one column of the first row through the resolver and fails if the query returns no
     * rows.
     */
    private String readString(final Uri uri, final String column) {
        final Cursor cursor = mResolver.query(uri, new String[] {
            column
        }, null, null, null);
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    private int count(final Uri uri) {
        final Cursor cursor = mResolver.query(uri, new String[] {
            BaseColumns._COUNT
        }, null, null, null);
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._COUNT));
        } finally {
            cursor.close();
        }
    }

    /**
     * Opens the provider's database file read-only under DATABASE_NAME, reads one column of the
     * first row of the table, and closes the cursor and then the database.
     */
    private String readRaw(final String table, final String column) {
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(
                mContext.getDatabasePath(LevelUpBaseProvider.DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            final Cursor cursor = db.query(table, new String[] {
                column
            }, null, null, null, null, null);
            try {
                assertTrue(cursor.moveToFirst());
                return cursor.getString(0);
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }
}
