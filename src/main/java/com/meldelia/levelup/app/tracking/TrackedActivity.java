package com.meldelia.levelup.app.tracking;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * A {@link SherlockFragmentActivity} subclass that reports its Activity events to Google
 * Analytics.
 */
public abstract class TrackedActivity extends SherlockFragmentActivity {

    /**
     * Reports the activity start to the tracker.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart() so the activity is fully started before the tracker counts
        // it.
        EasyTracker.getInstance(this).activityStart(this);
    }

    /**
     * Reports the activity stop to the tracker.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
