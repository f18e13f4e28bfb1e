package com.meldelia.levelup.ui.location.credit;

import com.android.volley.Response;
import com.meldelia.levelup.core.model.LocationCredit;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.factory.json.LocationCreditJsonFactory;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A default async task callback that caches the credit for a location and notifies you.
 */
public abstract class LocationCreditCallback implements Response.Listener {
    /**
     * This field is public and mutable. Its location id is read only when the response arrives, so
     * reassigning it before then changes which map entry gets written.
     */
    public ProximateLocation location;

    /**
     * This is the caller's map, stored without copying. Every successful parse writes one entry
     * into it.
     */
    private final HashMap<Long, MonetaryValue> totalsByLocation;

    public LocationCreditCallback(final HashMap<Long, MonetaryValue> totalsByLocation,
            final ProximateLocation location) {
        this.location = location;
        this.totalsByLocation = totalsByLocation;
    }

    @Override
    public final void onResponse(final Object responseObj) {
        final JSONObject response = (JSONObject) responseObj;
        LocationCredit credit;
        try {
            final LocationCreditJsonFactory factory = new LocationCreditJsonFactory();
            credit = factory.from(response);
        } catch (final JSONException e) {
            // On a parse error, the map is left unchanged and onCredit is not called.
            return;
        }

        // The total is cached before onCredit runs, so the listener already sees the updated map.
        totalsByLocation.put(location.location.getId(), credit.getTotalAmountValue());
        onCredit(credit);
    }

    /**
     * Called when we've successfully retrieved credit for the location.
     *
     * @param credit The credit that was loaded.
     */
    public abstract void onCredit(final LocationCredit credit);
}
