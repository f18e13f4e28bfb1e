/*
 * Parses a JSON array of web links and swaps one location's stored links in a single provider
 * batch: a delete of that location's rows, then one insert per parsed link. The location id is
 * parceled after the base fields, so a recreated callback still targets the same location.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.model.factory.json.WebLinkJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentProviderUtils;
import com.meldelia.levelup.core.storage.provider.WebLinkColumns;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Parses a location's web links and replaces the stored ones, without error dialogs.
 */
public class WebLinkRefreshCallback extends AbstractSilentRefreshCallback<Parcelable> {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<WebLinkRefreshCallback> CREATOR =
            creatorFor(WebLinkRefreshCallback.class);

    /** The location's web-service id. */
    private final long mLocationId;

    /**
     * @param locationId the location's web-service id.
     */
    public WebLinkRefreshCallback(final long locationId) {
        super();
        mLocationId = locationId;
    }

    /**
     * @param source the parcel.
     */
    public WebLinkRefreshCallback(final Parcel source) {
        super(source);
        // Reads must follow writeToParcel's order: base fields first, then the id.
        mLocationId = source.readLong();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields so the Parcel constructor reads it back at the same
        // position.
        dest.writeLong(mLocationId);
    }

    @Override
    public Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {
        final Uri uri = WebLinkColumns.getContentUri(context);
        final ArrayList<ContentProviderOperation> operations =
                new ArrayList<ContentProviderOperation>();
        // The delete comes first so it cannot remove the new rows; for location 42 with three
        // links, the batch is a delete where location_id = 42 followed by three inserts.
        operations.add(ContentProviderOperation.newDelete(uri)
                .withSelection(WebLinkColumns.LOCATION_ID + " = ?",
                        new String[] { String.valueOf(mLocationId) }).build());
        // A body that is not a JSON array throws JSONException here, before anything is applied,
        // so the stored links stay as they were.
        for (final WebLink link : new WebLinkJsonFactory().fromList(new JSONArray(response.body))) {
            operations.add(ContentProviderOperation.newInsert(uri)
                    .withValues(WebLinkColumns.toContentValues(link, mLocationId)).build());
        }
        ContentProviderUtils.applyBatch(context, uri.getAuthority(), operations);
        // There is no parsed result to pass on; the links exist only in the provider.
        return null;
    }
}
