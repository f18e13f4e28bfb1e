package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meldelia.levelup.core.util.DateParser;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.LocationList;
import com.meldelia.levelup.core.model.factory.json.LocationJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.core.storage.provider.LevelUpBaseProvider;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A {@link AbstractErrorHandlingCallback callback} that handles {@link LocationList location list}
 * updates or lack thereof.
 * 
 */
public class LocationListRefreshCallback extends AbstractErrorHandlingCallback {
    /**
     * Parcelable creator for location list refresh callbacks.
     */
    public static final Parcelable.Creator<LocationListRefreshCallback> CREATOR =
            creatorFor(LocationListRefreshCallback.class);

    /**
     * Parses the given {@link LevelUpResponse response} for a list of locations.
     * 
     * @param response the response to parse.
     * @return a list containing the parsed locations, or {@code null} if the response was not OK
     *         or held no locations.
     */
    private static List<Location> parseLocations(final LevelUpResponse response) {
        // Stays null for any status other than OK, for an empty body, and for malformed JSON.
        List<Location> locations = null;

        /*
         * If the result code wasn't OK, there is no data to parse, so return null to indicate
         * that fact.
         */
        if (ResponseStatus.OK == response.status) {
            try {
                final String content = response.body;
                // A null or empty body skips parsing and leaves the result null.
                if ((null != content) && (0
                        < content.length())) {
                    // Malformed JSON is caught below, so parseSuccessResponse stores nothing and returns
                    // null instead of failing.
                    final JSONArray locationsJson = new JSONArray(content);
                    final LocationJsonFactory factory = new LocationJsonFactory();
                    locations = factory.fromList(locationsJson);
                }
            } catch (final JSONException e) {
                // Unparseable data leaves the locations unset
            }
        }

        return locations;
    }

    /**
     * The last modified time returned from the request.
     */
    Date lastModified;

    /**
     * Default constructor.
     */
    public LocationListRefreshCallback() {
        super();
    }

    /**
     * @param source a source parcel.
     */
    public LocationListRefreshCallback(final Parcel source) {
        super(source);

        // Reads the string written by writeToParcel. A null or empty string leaves lastModified
        // null.
        final String parsedDate = source.readString();
        if ((null != parsedDate) && (!TextUtils.isEmpty(parsedDate))) {
            try {
                // A string that fails to parse also leaves lastModified null instead of failing
                // the restore.
                this.lastModified = DateParser.parse(parsedDate, DateParser.defaultFormat());
            } catch (final ParseException e) {
                // Leave the date unset
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        final String dateString;
        // A null date is written as a null string, which the parcel constructor reads back as
        // unset.
        if (null != this.lastModified) {
            dateString = DateParser.format(this.lastModified);
        } else {
            dateString = null;
        }
        dest.writeString(dateString);
    }

    /**
     * @param lastModified the last-modified header that was returned.
     */
    public LocationListRefreshCallback(final Date lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) {
        // A null list skips storage and makes this method return null.
        final List<Location> locations = parseLocations(response);

        LocationList result = null;
        if (null != locations) {
            // Store the locations through the local content provider, if there is one
            final Uri locationUri = LocationsColumns.getContentUri(context);
            final StoreLocationsTask task = new StoreLocationsTask(this, locations, context, locationUri);
            final ContentProviderClient client =
                    context.getContentResolver().acquireContentProviderClient(locationUri);
            // With no client, or no local provider, nothing is stored, but the parsed list is
            // still returned.
            if (null != client) {
                final LevelUpBaseProvider provider =
                        (LevelUpBaseProvider) client.getLocalContentProvider();
                if (null != provider) {
                    // The store task runs inside a single provider transaction.
                    provider.runInTransaction(task);
                }
                // Any client that was acquired is released, whether or not a local provider was
                // found.
                client.release();
            }

            result = new LocationList(locations);
        }

        return result;
    }

    /**
     * Location refreshes show no progress.
     */
    @Override
    public final void showProgress(final FragmentActivity activity) {
        // No-op
    }

    @Override
    public final void hideProgress(final FragmentActivity activity) {
        // No-op
    }
}
