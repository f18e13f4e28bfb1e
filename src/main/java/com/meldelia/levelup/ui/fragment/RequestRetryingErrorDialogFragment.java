package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.dialog.AbstractRetryingBasicDialogFragment;

/**
 * A retrying error {@link android.support.v4.app.DialogFragment} for fragments initiated via
 * {@link com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback} and
 * {@link com.meldelia.levelup.core.net.AbstractRequest}.
 */
public final class RequestRetryingErrorDialogFragment extends AbstractRetryingBasicDialogFragment {

    /**
     * Key for use with {@link #getArguments()} that contains the {@link Parcelable}
     * {@link com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback} for retrying calls.
     */
    private static final String ARG_CALLBACK =
            FragmentArgKeys.getArgumentKey(RequestRetryingErrorDialogFragment.class, "mCallback");

    /**
     * Key for use with {@link #getArguments()} that contains the {@link Parcelable}
     * {@link com.meldelia.levelup.core.net.AbstractRequest} for retrying calls.
     */
    private static final String ARG_REQUEST =
            FragmentArgKeys.getArgumentKey(RequestRetryingErrorDialogFragment.class, "mRequest");
    /**
     * Key for use with {@link #getArguments()} that contains the tag of the worker fragment that
     * retries the request.
     */
    private static final String ARG_RETRY_WORKER_TAG =
            FragmentArgKeys.getArgumentKey(RequestRetryingErrorDialogFragment.class,
                    "mRetryWorkerFragmentTag");

    /**
     * Key for use with {@link #getArguments()} to determine whether to finish the parent activity
     * when the dialog is dismissed.
     */
    private static final String ARG_FINISH_ON_DISMISS =
            FragmentArgKeys.getArgumentKey(RequestRetryingErrorDialogFragment.class,
                    "mFinishOnDismiss");

    /**
     * The callback UI fragments should use.
     */
    /* package */ LevelUpWorkerCallback<Parcelable> callback;

    /**
     * The request to perform on success or retry.
     */
    /* package */ AbstractRequest request;

    /**
     * The tag of the fragment which will perform the request.
     */
    /* package */ String retryWorkerFragmentTag;

    /**
     * Whether or not to finish the activity when the dialog is dismissed.
     */
    /* package */ boolean finishOnDismiss;

    /**
     * Put the title, message and retry arguments into the given {@link Bundle}.
     *
     * @param args {@link Bundle} that is destined to become this fragment's arguments.
     * @param title the title to give to this error.
     * @param message the message to give to this error.
     * @param retryCallback callback to give back on success or retry.
     * @param request the request that will be performed on success or retry.
     * @param retryWorkerFragmentTag the tag of the fragment which will retry the request.
     * @param finishWhenDismissed a boolean indicating whether or not the activity should finish
     *        when the dialog is dismissed.
     */
    public void putArguments(final Bundle args, final String title, final String message,
            final LevelUpWorkerCallback<?> retryCallback, final AbstractRequest request,
            final String retryWorkerFragmentTag, final boolean finishWhenDismissed) {
        // Only fills args. The caller must pass the same bundle to setArguments before the dialog
        // is attached.
        super.putTitleAndMessage(args, title, message);
        // The callback and the request go into the arguments as Parcelables, so they can be
        // rebuilt when the dialog is recreated.
        args.putParcelable(ARG_CALLBACK, retryCallback);
        args.putParcelable(ARG_REQUEST, request);
        args.putString(ARG_RETRY_WORKER_TAG, retryWorkerFragmentTag);
        args.putBoolean(ARG_FINISH_ON_DISMISS, finishWhenDismissed);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Read on every attach, so a recreated dialog gets its fields back from its arguments.
        // getArguments() must be non-null.
        final Bundle args = getArguments();
        callback = args.getParcelable(ARG_CALLBACK);
        request = args.getParcelable(ARG_REQUEST);
        retryWorkerFragmentTag = args.getString(ARG_RETRY_WORKER_TAG);
        // A missing flag defaults to true, which finishes the activity on cancel.
        finishOnDismiss = args.getBoolean(ARG_FINISH_ON_DISMISS, true);

        // Missing values fail at attach time rather than later, when retry or abort is tapped.
        Preconditions.checkNotNull(callback, "callback");
        Preconditions.checkNotNull(request, "request");
        Preconditions.checkNotNull(retryWorkerFragmentTag, "retry worker fragment tag");
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        // Covers cancelling only, such as the back key or a touch outside the dialog. The abort
        // button goes through RetryDismissListener instead.
        if (finishOnDismiss) {
            getActivity().finish();
        }
    }

    @Override
    protected DialogInterface.OnClickListener getAbortListener() {
        return new RetryDismissListener(this);
    }

    @Override
    protected DialogInterface.OnClickListener getRetryListener() {
        return new RetryRetryListener(this);
    }

}
