package com.meldelia.levelup.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.util.LevelUpWorkerFragmentCacheHelper;

/**
 * A retained fragment with no UI that sends one request, has its callback parse the response in
 * the background and hands the result to the callback on the main thread, then removes itself.
 * The static helpers add the worker under the tag {@code callback.getClass().getName()}.
 *
 * @param <T> the parsed response type.
 */
public final class LevelUpWorkerFragment<T extends Parcelable> extends Fragment {

    /** Argument key of the request. */
    private static final String ARG_REQUEST =
            FragmentArgKeys.makeKey(LevelUpWorkerFragment.class, "request");

    /** Argument key of the callback. */
    private static final String ARG_CALLBACK =
            FragmentArgKeys.makeKey(LevelUpWorkerFragment.class, "callback");

    /** The callback; read by {@link LevelUpWorkerTask}. */
    LevelUpWorkerCallback<T> callback;

    /** Where cached content is; read by {@link LevelUpWorkerTask}. */
    LevelUpWorkerFragmentCacheHelper cacheHelper;

    /** The request to send. */
    private AbstractRequest mRequest;

    /** Whether the task was started. */
    private boolean mStarted;

    /** Whether the task is running. */
    private boolean mRunning;

    /** Whether a result waits to be delivered. */
    private boolean mHasResult;

    /** Whether the result has been handed to the callback; the worker is then being removed. */
    private boolean mDelivered;

    /** The response waiting to be delivered. */
    private LevelUpResponse mResponse;

    /** The parsed result waiting to be delivered. */
    private Parcelable mResult;

    /**
     * @param request the request to send.
     * @param callback the callback.
     * @param <T> the parsed response type.
     * @return a worker for the caller to add.
     */
    public static <T extends Parcelable> LevelUpWorkerFragment<T> newInstance(
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback) {
        return newInstance(request, callback, null, null, null);
    }

    /**
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content, or null.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param <T> the parsed response type.
     * @return a worker for the caller to add.
     */
    private static <T extends Parcelable> LevelUpWorkerFragment<T> newInstance(
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback,
            final Uri cacheUri, final String selection, final String[] selectionArgs) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_REQUEST, request);
        args.putParcelable(ARG_CALLBACK, callback);
        LevelUpWorkerFragmentCacheHelper.putInBundle(args, cacheUri, selection, selectionArgs);
        final LevelUpWorkerFragment<T> fragment = new LevelUpWorkerFragment<T>();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a worker unless one with the callback's tag is already there.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void startRequest(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback) {
        add(fm, request, callback, null, null, null, false);
    }

    /**
     * Adds a worker unless one with the callback's tag is already there; the callback is told
     * whether the cached content has rows.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void startRequest(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback,
            final Uri cacheUri, final String selection, final String[] selectionArgs) {
        add(fm, request, callback, cacheUri, selection, selectionArgs, false);
    }

    /**
     * Same as {@link #startRequest(FragmentManager, AbstractRequest, LevelUpWorkerCallback, Uri,
     * String, String[])}.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void startRequestWithContentUri(
            final FragmentManager fm, final AbstractRequest request,
            final LevelUpWorkerCallback<T> callback, final Uri cacheUri, final String selection,
            final String[] selectionArgs) {
        add(fm, request, callback, cacheUri, selection, selectionArgs, false);
    }

    /**
     * Same as {@link #startRequest(FragmentManager, AbstractRequest, LevelUpWorkerCallback, Uri,
     * String, String[])}.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void startCachedRequest(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback,
            final Uri cacheUri, final String selection, final String[] selectionArgs) {
        add(fm, request, callback, cacheUri, selection, selectionArgs, false);
    }

    /**
     * Same as {@link #startRequest(FragmentManager, AbstractRequest, LevelUpWorkerCallback)}.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void addWorker(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback) {
        add(fm, request, callback, null, null, null, false);
    }

    /**
     * Same as {@link #startRequest(FragmentManager, AbstractRequest, LevelUpWorkerCallback, Uri,
     * String, String[])}.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void addWorkerWithCache(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback,
            final Uri cacheUri, final String selection, final String[] selectionArgs) {
        add(fm, request, callback, cacheUri, selection, selectionArgs, false);
    }

    /**
     * Same as {@link #startRequest(FragmentManager, AbstractRequest, LevelUpWorkerCallback, Uri,
     * String, String[])}.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void addRefreshWorker(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback,
            final Uri cacheUri, final String selection, final String[] selectionArgs) {
        add(fm, request, callback, cacheUri, selection, selectionArgs, false);
    }

    /**
     * Replaces any worker with the callback's tag by a new one.
     *
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param <T> the parsed response type.
     */
    public static <T extends Parcelable> void replaceRefreshWorker(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback,
            final Uri cacheUri, final String selection, final String[] selectionArgs) {
        add(fm, request, callback, cacheUri, selection, selectionArgs, true);
    }

    /**
     * @param fm the fragment manager.
     * @param request the request to send.
     * @param callback the callback.
     * @param cacheUri the URI of cached content, or null.
     * @param selection the selection of cached content, or null.
     * @param selectionArgs the selection arguments, or null.
     * @param replace whether to replace an existing worker with the same tag.
     * @param <T> the parsed response type.
     */
    private static <T extends Parcelable> void add(final FragmentManager fm,
            final AbstractRequest request, final LevelUpWorkerCallback<T> callback,
            final Uri cacheUri, final String selection, final String[] selectionArgs,
            final boolean replace) {
        // The tag is the callback's class name, so all callbacks of one class share a single
        // worker slot. A second request for that class is dropped while the first is working,
        // unless replace is set.
        final String tag = callback.getClass().getName();
        final LevelUpWorkerFragment<?> existing =
                (LevelUpWorkerFragment<?>) fm.findFragmentByTag(tag);
        // A worker that has delivered its result (its callback may start the next request) only
        // waits for its own removal.
        final boolean working = null != existing && !existing.mDelivered;
        // Adding next to a live worker would start a second task and deliver two results under one
        // tag.
        if (working && !replace) {
            return;
        }
        // Removing the old worker and adding the new one happen in the same transaction, so a
        // lookup by tag never sees both or neither.
        final android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        if (working) {
            transaction.remove(existing);
        }
        // commitAllowingStateLoss lets a request start even after the activity's state has been
        // saved. In that case the new worker is not part of the saved state.
        transaction.add(newInstance(request, callback, cacheUri, selection, selectionArgs), tag)
                .commitAllowingStateLoss();
    }

    /**
     * @return the callback.
     */
    public LevelUpWorkerCallback<T> getCallback() {
        return callback;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained so the running task, the flags and any pending result survive a
        // configuration change. Only a new activity is attached.
        setRetainInstance(true);
        final Bundle args = getArguments();
        // Without this class loader, getParcelable could not rebuild the request and callback
        // classes from the arguments.
        args.setClassLoader(LevelUpWorkerFragment.class.getClassLoader());
        mRequest = args.getParcelable(ARG_REQUEST);
        callback = args.getParcelable(ARG_CALLBACK);
        cacheHelper = new LevelUpWorkerFragmentCacheHelper(args);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This method runs again for each new activity, for example after a rotation. mStarted
        // keeps the task to one run per worker.
        if (!mStarted) {
            mStarted = true;
            mRunning = true;
            new LevelUpWorkerTask(this, (byte) 0).execute(mRequest);
        }
        // A new activity has no progress UI, so progress is shown again while the task runs.
        if (mRunning) {
            callback.showProgress(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A result that arrived while this worker was not resumed is delivered here.
        if (mHasResult) {
            deliverResult();
        }
    }

    /**
     * Called by {@link LevelUpWorkerTask} on the main thread.
     *
     * @param response the response.
     * @param result the parsed result, or null.
     */
    void onWorkerResult(final LevelUpResponse response, final Parcelable result) {
        // The result is stored before any delivery so it can wait for onResume when the host is
        // paused.
        mRunning = false;
        mHasResult = true;
        mResponse = response;
        mResult = result;
        // Delivery happens only while resumed, so the callback never runs against a stopped
        // activity.
        if (isResumed()) {
            deliverResult();
        }
    }

    /**
     * Hands the result to the callback and removes this worker.
     */
    @SuppressWarnings("unchecked")
    private void deliverResult() {
        // mHasResult is cleared first so a later onResume cannot deliver twice. mDelivered lets
        // add() place a new worker under the same tag, for example from onResult, while this one
        // is still being removed.
        mHasResult = false;
        mDelivered = true;
        final FragmentActivity activity = getActivity();
        callback.hideProgress(activity);
        // cacheAvailable is read at delivery time, not when the request was started.
        callback.onResult(activity, mResponse, (T) mResult, cacheHelper.cacheAvailable.get());
        final FragmentManager fm = getFragmentManager();
        // getFragmentManager is null once the fragment is detached. The worker then stays in place
        // and is not removed.
        if (null != fm) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
