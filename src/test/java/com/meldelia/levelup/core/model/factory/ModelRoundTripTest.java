/*
 * Parses one user and one location from JSON shaped like the web service's replies, writes each
 * into the encrypting provider through the app's insert-or-update helper, then reads them back
 * through the cursor factories. The final check is equality between each parsed model and its
 * read-back copy, so any field that a column mapping drops or changes makes the test fail.
 */
package com.meldelia.levelup.core.model.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.User$Gender;
import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.model.factory.cursor.UserCursorFactory;
import com.meldelia.levelup.core.model.factory.json.LocationJsonFactory;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.EncryptingLevelUpProvider;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;
import com.meldelia.levelup.core.storage.provider.UsersColumns;
import com.meldelia.levelup.ui.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * A user and a location read from the web service's JSON come back unchanged from the provider.
 */
@RunWith(RobolectricTestRunner.class)
public final class ModelRoundTripTest {

    @Test
    public void userAndLocationSurviveJsonToProviderToCursor() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The provider has to be created under the app's own authority before the content URIs
        // below can reach it through the resolver.
        final ProviderInfo info = new ProviderInfo();
        info.authority = context.getString(R.string.levelup_content_provider_authority);
        info.name = EncryptingLevelUpProvider.class.getName();
        Robolectric.buildContentProvider(EncryptingLevelUpProvider.class).create(info);

        // The custom attribute value is the string "11", the same as the location's id below, and
        // it must survive as a plain map entry.
        final User user = new UserJsonFactory().from(new JSONObject("{\"user\": {\"id\": 7,"
                + " \"email\": \"ann@example.com\", \"first_name\": \"Ann\","
                + " \"last_name\": \"Lee\", \"born_at\": \"1980-01-31\", \"gender\": \"female\","
                + " \"terms_accepted_at\": \"2014-01-01T00:00:00Z\","
                + " \"custom_attributes\": {\"favorite_location\": \"11\"},"
                + " \"connected_to_facebook\": true, \"debit_card_only\": false,"
                + " \"global_credit_amount\": 500, \"total_savings_amount\": null,"
                + " \"merchants_visited_count\": 4, \"orders_count\": 9}}"));
        // The JSON value "female" has to come back as the matching enum constant, not as text.
        assertEquals(User$Gender.FEMALE, user.getGender());
        assertEquals("11", user.getCustomAttributes().get("favorite_location"));

        final List<Location> locations = new LocationJsonFactory().fromList(new JSONArray(
                "[{\"location\": {\"id\": 11, \"merchant_id\": 2, \"merchant_name\": \"Joe's\","
                + " \"name\": \"Downtown\", \"street_address\": \"1 Main St\","
                + " \"extended_address\": null, \"locality\": \"Boston\", \"region\": \"MA\","
                + " \"postal_code\": \"02110\", \"phone\": \"617-555-0100\","
                + " \"hours\": \"9-5\", \"latitude\": 42.35, \"longitude\": -71.06,"
                + " \"category_ids\": [1, 3]}}]"));
        // The category ids arrive as JSON integers and must be read as Long values for this list
        // to compare equal.
        assertEquals(Arrays.asList(1L, 3L), locations.get(0).getCategoryIds());

        // The app's own store path: insert-or-update keyed on "id".
        final Uri usersUri = UsersColumns.getContentUri(context);
        // Passing "id" as the key column makes a second write of the same user update its row
        // instead of adding another.
        ContentValuesUtils.insertOrUpdate(context, usersUri, UsersColumns.toContentValues(user),
                "id");
        final Uri locationsUri = LocationsColumns.getContentUri(context);
        ContentValuesUtils.insertOrUpdate(context, locationsUri,
                LocationsColumns.toContentValues(locations.get(0)), "id");

        // A null projection and a null selection return every column of every row, so the cursor
        // factory gets the full row it needs.
        final Cursor userCursor = context.getContentResolver().query(usersUri, null, null, null,
                null);
        try {
            assertTrue(userCursor.moveToFirst());
            // The user read back is compared with the parsed user through equals, which covers
            // every field that the column mapping stores.
            assertEquals(user, new UserCursorFactory(context).from(userCursor));
        } finally {
            userCursor.close();
        }

        final Cursor locationCursor = context.getContentResolver().query(locationsUri, null,
                null, null, null);
        try {
            // fromList reads the cursor's rows into a list; List.equals then checks both the
            // number of locations and each one's contents.
            assertEquals(locations, new LocationCursorFactory(context).fromList(locationCursor));
        } finally {
            locationCursor.close();
        }
    }
}
