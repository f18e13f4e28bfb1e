package com.meldelia.levelup.app.tracking;

import android.content.Context;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.am;
import com.google.analytics.tracking.android.an;
import com.google.analytics.tracking.android.p;
import com.google.analytics.tracking.android.r;

import java.util.Timer;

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
        p.a((Context) this).a(this);
    }

    /**
     * Reports the activity stop to the tracker.
     */
    @Override
    protected void onStop() {
        super.onStop();
        final p tracker = p.a((Context) this);
        am.a().a(an.EASY_TRACKER_ACTIVITY_STOP);
        // The started-activity count is clamped at zero, so an unmatched stop cannot drive it
        // negative.
        tracker.a--;
        tracker.a = Math.max(0, tracker.a);
        tracker.b = tracker.c.a();
        // The timer fires 1000 ms later, giving the next activity's onStart a chance to raise the
        // count first.
        if (tracker.a == 0) {
            // No activity is started anymore; wait briefly for another one to start.
            tracker.a();
            tracker.e = new r(tracker, (byte) 0);
            tracker.d = new Timer("waitForActivityStart");
            tracker.d.schedule(tracker.e, 1000L);
        }
    }
}
