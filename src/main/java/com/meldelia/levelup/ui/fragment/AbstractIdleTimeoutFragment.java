package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.util.FragmentArgKeys;

/**
 * Headless fragment that calls {@link #onIdleTimeout()} once no interaction has been reported
 * through {@link #resetIdleTimeout()} for the timeout given in its arguments, while it is resumed.
 */
public abstract class AbstractIdleTimeoutFragment extends Fragment {

    /**
     * Argument key for the idle timeout in milliseconds.
     */
    private static final String ARG_IDLE_TIMEOUT_MILLIS = FragmentArgKeys.getArgumentKey(
            AbstractIdleTimeoutFragment.class, "mIdleTimeoutMillis");

    /**
     * Handler that runs the timeout.
     */
    private final Handler mHandler = new Handler();

    /**
     * Calls {@link #onIdleTimeout()} when the timeout elapses.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onIdleTimeout();
        }
    };

    /**
     * Whether the timeout runs, which it does between onResume and onPause.
     */
    private boolean mIsTimerRunning;

    /**
     * Sets the idle timeout as this fragment's arguments.
     *
     * @param args the bundle to use as arguments.
     * @param idleTimeoutMillis the idle timeout in milliseconds.
     */
    public final void putIdleTimeout(final Bundle args, final long idleTimeoutMillis) {
        args.putLong(ARG_IDLE_TIMEOUT_MILLIS, idleTimeoutMillis);
        // The given bundle becomes the arguments, so any other arguments it holds are kept
        // alongside the timeout.
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the reset, because resetIdleTimeout posts nothing while the timer
        // is not running.
        mIsTimerRunning = true;
        resetIdleTimeout();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsTimerRunning = false;
        // After this, resetIdleTimeout calls post nothing until the next onResume.
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Restarts the idle timeout; call it on user interaction.
     */
    public void resetIdleTimeout() {
        // Removing first keeps at most one pending timeout, and every call restarts the full
        // delay.
        mHandler.removeCallbacks(mTimeoutRunnable);
        if (mIsTimerRunning) {
            // A bundle without the key gives 0, so the timeout fires on the next message loop;
            // with 30000 it fires 30 s after the last reset.
            mHandler.postDelayed(mTimeoutRunnable,
                    getArguments().getLong(ARG_IDLE_TIMEOUT_MILLIS));
        }
    }

    /**
     * Called on the main thread when the idle timeout has elapsed.
     */
    public abstract void onIdleTimeout();
}
