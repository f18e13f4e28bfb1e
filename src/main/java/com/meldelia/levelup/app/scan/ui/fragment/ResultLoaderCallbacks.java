/*
 * Runs the PreviewDecoder loader and brings its result back to the fragment. The decoder is built
 * with hints derived from the fragment's camera. Each finished result is posted to a local
 * handler, and ResultHandlerCallback passes it to handleResult only while the fragment is resumed.
 * Resetting this loader drops queued frame messages and detaches the camera from the preview, the
 * same way the camera loader's reset does.
 */
package com.meldelia.levelup.app.scan.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.zxing.Result;
import com.meldelia.levelup.app.scan.ui.camera.PreviewDecoder;
import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Loader callbacks for the {@link PreviewDecoder}.
 */
final class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * Loader ID for the Result loader.
     */
    static final int RESULT_LOADER_ID = 1;

    /**
     * The parent fragment.
     */
    final AbstractScanFragment mParent;

    /**
     * Local handler to move us onto main thread.
     */
    private final Handler mHandler;

    /**
     * Constructor.
     *
     * @param parent the parent
     */
    ResultLoaderCallbacks(final AbstractScanFragment parent) {
        mParent = parent;
        // A Handler built without a Looper uses the constructing thread's looper; results are
        // delivered on that thread.
        mHandler = new Handler(new ResultHandlerCallback(this));
    }

    @Override
    public Loader<Result> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case RESULT_LOADER_ID: {
                // The hints are taken from the camera held at creation time.
                return new PreviewDecoder(mParent.getActivity().getApplicationContext(),
                        CoreUtils.getDecodeHints(mParent.mCamera));
            }
            default:
                throw new AssertionError();
        }
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Result result = (Result) data;
        switch (loader.getId()) {
            case RESULT_LOADER_ID: {
                // The result rides in obj with what 0; a null result is passed through as null.
                mHandler.sendMessage(mHandler.obtainMessage(0, result));
                break;
            }
            default: {
                throw new AssertionError();
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        switch (loader.getId()) {
            case RESULT_LOADER_ID: {
                // Pending frame messages on the fragment's handler are dropped, so no further
                // decode is started.
                mParent.mHandler.removeMessages(0);
                if (null != mParent.mCamera) {
                    mParent.mPreview.setCamera(null);
                    mParent.mCamera = null;
                }
                break;
            }
            default: {
                throw new AssertionError();
            }
        }
    }
}
