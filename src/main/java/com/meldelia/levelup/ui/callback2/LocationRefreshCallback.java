package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.factory.json.LocationJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the Location of a refresh and stores it in the provider, keyed on "id".
 */
public class LocationRefreshCallback extends AbstractRetryingRefreshCallback<Location> {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<LocationRefreshCallback> CREATOR =
            creatorFor(LocationRefreshCallback.class);

    /**
     * @param request the request, kept to retry it.
     * @param tag the tag of the worker fragment.
     */
    public LocationRefreshCallback(final AbstractRequest request, final String tag) {
        // The request is handed to the superclass, which keeps it so the refresh can be retried
        // under this worker tag.
        super(request, tag);
    }

    /**
     * @param source the parcel.
     */
    public LocationRefreshCallback(final Parcel source) {
        super(source);
    }

    @Override
    public Location parseSuccessResponse(final Context context, final LevelUpResponse response)
            throws JSONException {
        // A body that is not a JSON object throws JSONException here, before anything is written,
        // so a bad response leaves the provider untouched.
        final Location result = new LocationJsonFactory().from(new JSONObject(response.body));
        // The location is stored before it is returned, and rows are matched on "id", so a
        // repeated refresh of one location updates its row.
        ContentValuesUtils.insertOrUpdate(context, LocationsColumns.getContentUri(context),
                LocationsColumns.toContentValues(result), "id");
        return result;
    }
}
