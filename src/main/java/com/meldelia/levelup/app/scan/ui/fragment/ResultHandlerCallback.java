package com.meldelia.levelup.app.scan.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

/**
 * Handler callback that delivers decode results to the fragment.
 */
final class ResultHandlerCallback implements Handler.Callback {
    /**
     * The parent loader callbacks.
     */
    private final ResultLoaderCallbacks mLoaderCallbacks;

    /**
     * Constructor.
     *
     * @param loaderCallbacks the loader callbacks
     */
    ResultHandlerCallback(final ResultLoaderCallbacks loaderCallbacks) {
        mLoaderCallbacks = loaderCallbacks;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Results that arrive after pausing are dropped.
        if (mLoaderCallbacks.mParent.isResumed()) {
            mLoaderCallbacks.mParent.handleResult((Result) msg.obj);
        }
        return true;
    }
}
