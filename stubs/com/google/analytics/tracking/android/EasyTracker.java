/*
 * Stand-in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android), which no
 * registry here serves: counts the started activities and records every hit in memory, in the
 * order sent, instead of sending it to Google Analytics.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide tracker.
 */
public class EasyTracker {

    /**
     * The one instance, or null before {@link #getInstance(Context)}.
     */
    private static EasyTracker sInstance;

    /**
     * The hits sent, in order.
     */
    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

    /**
     * The number of started activities.
     */
    private int mActivitiesActive;

    /**
     * Not instantiable outside; see {@link #getInstance(Context)}.
     */
    private EasyTracker() {
    }

    /**
     * @param context a context.
     * @return the app-wide tracker.
     */
    public static synchronized EasyTracker getInstance(final Context context) {
        // The context is ignored here; Google Analytics v3 reads the tracker's settings from the
        // app's resources through it.
        if (null == sInstance) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    /**
     * Counts the activity as started and sends a screen view hit named after its class.
     *
     * @param activity the started activity.
     */
    public synchronized void activityStart(final Activity activity) {
        mActivitiesActive++;
        send(new MapBuilder().set("&t", "appview") //$NON-NLS-1$ //$NON-NLS-2$
                .set("&cd", activity.getClass().getCanonicalName()).build()); //$NON-NLS-1$
    }

    /**
     * Counts the activity as stopped; an unmatched stop leaves the count at zero.
     *
     * @param activity the stopped activity.
     */
    public synchronized void activityStop(final Activity activity) {
        mActivitiesActive = Math.max(0, mActivitiesActive - 1);
    }

    /**
     * Records the hit.
     *
     * @param params the parameters of the hit.
     */
    public synchronized void send(final Map<String, String> params) {
        mHits.add(Collections.unmodifiableMap(new HashMap<String, String>(params)));
    }

    /**
     * Stand-in only.
     *
     * @return the hits sent so far, in order.
     */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<Map<String, String>>(mHits);
    }

    /**
     * Stand-in only.
     *
     * @return the number of started activities.
     */
    public synchronized int getActivitiesActive() {
        return mActivitiesActive;
    }
}
