/*
 * Connects a RequestLoader to the location list activity. The activity builds the request from the
 * application context when the loader is created, and each non-null loaded request is handed back
 * to its handleRequest. Null results are ignored, and a reset needs no cleanup because nothing is
 * held here.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.loader.RequestLoader;

/**
 * Loader callbacks that handle request loader states.
 */
/* package */final class RequestLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<AbstractRequest> {
    /**
     * The activity.
     */
    /* package */final AbstractLocationListActivity mActivity;

    /**
     * Create a new RequestLoaderCallbacks.
     * 
     * @param activity the activity.
     */
    /* package */RequestLoaderCallbacks(final AbstractLocationListActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onLoadFinished(final Loader<AbstractRequest> loader,
            final AbstractRequest data) {
        // A null result is dropped without calling the activity.
        if (data != null) {
            mActivity.handleRequest(data);
        }
    }

    @Override
    public final void onLoaderReset(final Loader<AbstractRequest> loader) {
    }

    @Override
    public final Loader<AbstractRequest> onCreateLoader(final int id, final Bundle args) {
        final Context applicationContext = mActivity.getApplicationContext();
        // Both the loader and the request receive the application context, so neither keeps the
        // activity alive across recreation.
        return new RequestLoader(applicationContext,
                mActivity.createRequestLoader(applicationContext));
    }
}
