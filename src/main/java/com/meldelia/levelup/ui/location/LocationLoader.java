package com.meldelia.levelup.ui.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.content.Loader;

/**
 * A loader for getting location data. Listens to the location providers for better locations until
 * the timeout is reached.
 */
public final class LocationLoader extends Loader<Location> {

    /**
     * The network location provider.
     */
    /* package */
    static final String NETWORK_PROVIDER = LocationManager.NETWORK_PROVIDER;

    /**
     * The GPS location provider, used when the network provider is not available.
     */
    static final String GPS_PROVIDER = LocationManager.GPS_PROVIDER;

    /**
     * Two minutes in milliseconds. Used as the age difference at which one {@link Location} wins
     * over another, and as the time after which updates are stopped.
     */
    static final long LOCATION_EXPIRATION_MS = 120000;

    /**
     * Two days in milliseconds. A stored location older than this is dropped when loading starts.
     */
    /* package */
    static final long LOCATION_OUTDATED_MS = 172800000L;

    /**
     * A {@link android.os.Handler} that stops the location updates once
     * {@link LocationLoader#LOCATION_EXPIRATION_MS} has elapsed.
     */
    private final LoaderTimeoutHandler mHandler = new LoaderTimeoutHandler();

    /**
     * Listens for changes in the location. Released by {@link #stopUpdates()}
     */
    private final LocationListener mLocationListener = new LoaderLocationListener(this);

    /**
     * The last location we've seen.
     */
    /* package */Location mLocation;

    /**
     * The location provider, or null if none is available.
     */
    private final LocationProvider mManager;

    // ---------------------------------------------

    @Override
    public final void deliverResult(final Location data) {
        setLocation(data);
    }

    /**
     * @param context used to access the {@link LocationManager}
     */
    public LocationLoader(final Context context) {
        // A provider in LocationProviderHolder is read only here, so setting it later does not
        // affect an existing loader.
        super(context);

        if (LocationProviderHolder.sLocationProvider != null) {
            mManager = LocationProviderHolder.sLocationProvider;
        } else {
            final LocationManager lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            // mManager stays null when there is no location service; loading then delivers null
            // instead of a location.
            mManager = lm != null ? new LocationManagerProvider(lm) : null;
        }
    }

    @Override
    protected final void onStartLoading() {
        /*
         * Deliver our stored location if it is still fresh, otherwise throw it out. If there is no
         * stored location, try the last known location of the PASSIVE_PROVIDER.
         */
        if (mLocation != null) {
            // A stored fix older than two days (172800000 ms) is dropped. A fix stamped later than
            // the clock gives a negative age and is kept.
            if (System.currentTimeMillis() - mLocation.getTime() > LOCATION_OUTDATED_MS) {
                mLocation = null;
            } else {
                setLocation(mLocation);
            }
        } else {
            Location lastLocation = null;

            if (mManager != null) {
                // The passive provider's cached fix may be null; it is delivered only when
                // present.
                lastLocation = mManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }

            if (lastLocation != null) {
                setLocation(lastLocation);
            }
        }

        /*
         * Start listening for changes in location.
         */
        forceLoad();
    }

    /**
     * @param location new location object
     */
    private void setLocation(final Location location) {
        // Nothing is stored while the loader is reset. A stored location is passed on only while
        // it is started.
        final boolean abandoned = isReset();

        if (!abandoned) {
            mLocation = location;
            if (isStarted()) {
                super.deliverResult(location);
            }
        }
    }

    @Override
    protected final void onForceLoad() {
        // Clearing mLocation first lets considerLocation take the first fix of the new request,
        // whatever its accuracy. stopUpdates drops the old listener and timeout, so only one
        // request is active.
        mLocation = null;
        stopUpdates();

        // Network is tried first. GPS is tried only when network is disabled or missing, because
        // the && short-circuits.
        if (mManager == null) {
            setLocation(null);
        } else {
            // Request location updates and see if we can set our location
            // to a last known location.
            if (!requestUpdates(NETWORK_PROVIDER) && !requestUpdates(GPS_PROVIDER)) {
                // null is delivered when neither provider could be requested.
                setLocation(null);
            }
        }
    }

    @Override
    protected final void onStopLoading() {
        stopUpdates();
    }

    @Override
    protected final void onReset() {
        super.onReset();

        // Updates and the timeout are stopped and the stored fix is cleared.
        stopUpdates();

        mLocation = null;
    }

    /**
     * Request updates for a particular provider.
     *
     * @param provider the provider to use
     * @return true if the provider is enabled, else false
     */
    private boolean requestUpdates(final String provider) {
        boolean result = true;
        // An IllegalArgumentException from the manager counts as the provider being unavailable.
        try {
            if (mManager == null || !mManager.isProviderEnabled(provider)) {
                result = false;
            } else {
                mManager.requestUpdates(provider, mLocationListener);
                // The cached fix goes through the same comparison as live updates.
                final Location loc = mManager.getLastKnownLocation(provider);
                if (loc != null) {
                    considerLocation(loc);
                }
            }
        } catch (final IllegalArgumentException e) {
            // The provider does not exist on this device.
            result = false;
        }

        // Each successful request schedules a stop after 120000 ms. The handler gets this loader
        // again because stopUpdates cleared it.
        if (result) {
            // Start the handler to stop updates after two minutes.
            mHandler.mLoader = this;
            mHandler.sendEmptyMessageDelayed(LoaderTimeoutHandler.MESSAGE_STOP_UPDATES,
                    LOCATION_EXPIRATION_MS);
        }

        return result;
    }

    /**
     * Stop updates from the location manager.
     */
    /* package */final void stopUpdates() {
        // The pending timeout is removed before the listener, so a late message cannot act on a
        // stopped loader.
        mHandler.removeMessages(LoaderTimeoutHandler.MESSAGE_STOP_UPDATES);
        mHandler.mLoader = null;
        if (mManager != null) {
            mManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * @param location location to consider using
     */
    /* package */void considerLocation(final Location location) {
        /*
         * Use the location if we have none yet or it is better than what we already have.
         */
        if (isStarted()) {
            boolean use = false;
            if (mLocation == null) {
                use = true;
            } else {
                /*
                 * Maximum age difference between locations
                 */
                final long maxAge = LOCATION_EXPIRATION_MS;
                /*
                 * Time of the new location
                 */
                final long currentTime = location.getTime();
                /*
                 * Accuracy of the new location
                 */
                final float currentAccuracy = location.getAccuracy();
                /*
                 * Time of the last location
                 */
                final long lastTime = mLocation.getTime();

                /*
                 * Difference between the two times.
                 */
                final long diffTimeMs = currentTime - lastTime;

                /*
                 * The last location is more than the maximum age older than the new one
                 */
                final boolean tooOld = diffTimeMs > maxAge;

                /*
                 * The last location is more than the maximum age newer than the new one
                 */
                final boolean tooNew = diffTimeMs < -maxAge;

                /*
                 * The new location is newer than the last one.
                 */
                final boolean isNewer = diffTimeMs > 0;

                // A fix more than 120000 ms newer wins outright. For example, new 200000 against
                // old 50000 gives a difference of 150000, so it is used. A fix more than 120000 ms
                // older is never used.
                if (tooOld) {
                    use = true;
                } else if (!tooNew) {
                    /*
                     * What we're going to base the comparison on.
                     */
                    final int compare = (int) (currentAccuracy - mLocation.getAccuracy());

                    // Accuracy is in metres, and lower is better. The int cast truncates, so 30.4
                    // against 30.0 compares as equal.
                    final boolean isLessAccurate = compare > 0;
                    final boolean isMoreAccurate = compare < 0;
                    // For example, 250 against 30 gives 220, which is over 200. That fix is
                    // rejected even from the same provider.
                    final boolean isSignificantlyLessAccurate = compare > 200;

                    final String currentProvider = location.getProvider();
                    final String lastProvider = mLocation.getProvider();
                    final boolean isFromSameProvider;
                    // Two fixes without a provider count as coming from the same provider.
                    if (currentProvider == null) {
                        isFromSameProvider = lastProvider == null;
                    } else {
                        isFromSameProvider = currentProvider.equals(lastProvider);
                    }

                    // A fix is used when it is more accurate, or newer and not less accurate, or
                    // newer from the same provider and at most 200 m less accurate.
                    if (isMoreAccurate
                            || isNewer
                            && !isLessAccurate
                            || isNewer
                            && !isSignificantlyLessAccurate
                            && isFromSameProvider) {
                        use = true;
                    }
                }
            }

            if (use) {
                setLocation(location);
            }
        }
    }
}
