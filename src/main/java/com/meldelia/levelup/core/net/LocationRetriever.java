package com.meldelia.levelup.core.net;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives request factories the device's last known location.
 */
public class LocationRetriever {

    /** The application context. */
    private final Context mContext;

    /**
     * @param context the context.
     */
    public LocationRetriever(final Context context) {
        // Keeps the application context so a retriever held by a factory does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /**
     * @return the most recent last known location of any provider, or null if there is none.
     */
    public Location getLastLocation() {
        final LocationManager manager =
                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (null != manager) {
            // Only enabled providers are asked. A provider the app has no permission for is
            // skipped, and the loop goes on.
            for (final String provider : manager.getProviders(true)) {
                Location location = null;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (final SecurityException e) {
                    // No permission for this provider.
                }
                // The newest fix by timestamp wins. On a tie, the provider seen first is kept.
                if (null != location && (null == best || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        return best;
    }
}
