package com.meldelia.levelup.ui.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.RequestFactory;

/**
 * RequestLoader creates and loads an AbstractRequest.
 */
public final class RequestLoader extends AsyncTaskLoader {
    /** Request Factory to load. */
    private final RequestFactory requestFactory;

    /** Stored value to allow for reuse. */
    private AbstractRequest request;

    /**
     * Constructor taking the request factory.
     * 
     * @param context the Context to use for instantiation.
     * @param requestFactory the RequestFactory to load.
     */
    public RequestLoader(final Context context, final RequestFactory requestFactory) {
        super(context);
        this.requestFactory = requestFactory;
    }

    @Override
    public Object loadInBackground() {
        // Reads a URI stored under the factory's key; a null URI means a new request is built.
        final RequestFactory factory = requestFactory;
        final Uri uri = factory.uriProvider.getUri(factory.uriKey);
        AbstractRequest result;

        // Prefer a request built from the factory's URI, else create a new one.
        if (uri == null) {
            result = factory.createRequest();
        } else {
            // The request is rebuilt from the saved URI when possible.
            result = factory.createRequestFromUri(uri);
            // A URI that yields no request falls back to a fresh one.
            if (result == null) {
                result = factory.createRequest();
            }
        }
        return result;
    }

    @Override
    public void deliverResult(final Object data) {
        // Every delivered result is cached, so a restart can redeliver it without reloading.
        deliverRequest((AbstractRequest) data);
    }

    @Override
    protected void onStartLoading() {

        // Redelivers the cached request straight away on restart.
        if (request != null) {
            deliverRequest(request);
        }

        // Loads when content changed while stopped or when nothing is cached yet.
        if (takeContentChanged() || request == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Dropping the cached request makes the next start build a new one.
        if (request != null) {
            request = null;
        }
    }

    /**
     * Caches and delivers a request.
     * 
     * @param request the request to deliver.
     */
    private void deliverRequest(final AbstractRequest request) {

        // Cached before delivery so a later start can redeliver the same request.
        this.request = request;

        super.deliverResult(request);
    }
}
