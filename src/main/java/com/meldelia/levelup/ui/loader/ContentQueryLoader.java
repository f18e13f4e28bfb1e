package com.meldelia.levelup.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;

/**
 * A loader that uses simple {@link android.content.ContentProvider} query/cursor techniques.
 *
 * @param <T> type of object to load.
 */
public abstract class ContentQueryLoader<T> extends AsyncTaskLoader<T> {
    /**
     * Created lazily on the first start and unregistered on reset, so at most one observer is
     * registered per loader.
     */
    private ForceLoadContentObserver observer;
    /**
     * Last delivered result; null means nothing cached, which forces a fresh load on start.
     */
    private T cachedResult;

    final Uri uri;
    final String[] projection;
    final String selection;
    final String[] selectionArgs;
    final String sortOrder;

    /**
     * See {@link android.content.ContentResolver#query(Uri, String[], String, String[], String)}.
     *
     * @param ctx application context.
     * @param uri query URI.
     * @param selection query selection.
     * @param selectionArgs query selection args.
     * @param sortOrder query sort order.
     */
    public ContentQueryLoader(final Context ctx, final Uri uri, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        // The application context is kept so the loader does not hold on to a shorter-lived
        // context.
        super(ctx.getApplicationContext());

        observer = null;

        this.uri = uri;
        // Projection is always null here, so queries return every column of the URI.
        this.projection = null;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /**
     * See {@link android.content.ContentResolver#query(Uri, String[], String, String[], String)}.
     *
     * @param resolver content resolver to query.
     * @param uri query URI.
     * @param projection query projection.
     * @param selection query selection.
     * @param selectionArgs query selection args.
     * @param sortOrder query sort order.
     * @return the {@link Cursor} of results
     */
    /* package */Cursor query(final ContentResolver resolver, final Uri uri,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {
        // Subclasses override this to build the cursor a different way; the cursor is closed by
        // QueryRunnable after mapping.
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Map the results of the query to an object. Only the first item will be mapped.
     *
     * @param c Result of query.
     * @return mapped object.
     */
    protected abstract T mapCursor(Cursor c);

    /**
     * Result used when the query returns no rows. Nothing, for most loaders.
     *
     * @return null for the default case.
     */
    protected T getFallbackResult() {
        return null;
    }

    @Override
    public final T loadInBackground() {
        // The runnable adds at most one element: the mapped first row or a non-null fallback. An
        // empty list means the result is null.
        final ArrayList<T> wait = new ArrayList<T>();
        // Runs the query through the provider's execute call rather than directly in this method.
        com.meldelia.levelup.core.storage.provider.BaseProvider.execute(getContext(),
                new QueryRunnable(this, wait));

        if (wait.size() > 0) {
            return wait.get(0);
        }
        return null;
    }

    @Override
    public final void deliverResult(final T result) {

        // A reset loader must not cache or deliver anything, or stale data would survive the
        // reset.
        if (isReset()) {
            return; // we're reset, no results.
        }

        // cache the result
        cachedResult = result;

        // The result is cached even while stopped, so the next start can deliver it without
        // querying again.
        if (isStarted()) {
            super.deliverResult(cachedResult);
        }
    }

    @Override
    protected final void onStartLoading() {
        // Registered with descendants enabled, so changes under any child URI also force a reload.
        if (observer == null) {
            observer = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(uri, true, observer);
        }

        // Redeliver the cached result at once so the caller sees data before any reload finishes.
        if (cachedResult != null) {
            deliverResult(cachedResult);
        }
        // Reload if content changed while stopped or if there is nothing cached yet.
        if (takeContentChanged() || cachedResult == null) {
            forceLoad();
        }
    }

    @Override
    protected final void onStopLoading() {
        // attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public final void onCanceled(final T cursor) {
        // A cancelled load's result is discarded, and clearing the cache makes the next start load
        // again.
        cachedResult = null;
    }

    @Override
    protected final void onReset() {
        // Call the superclass first, then cancel, unregister and drop the cache so nothing is
        // delivered after reset.
        super.onReset();

        // ensure the loader is stopped
        cancelLoad();

        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }

        cachedResult = null;
    }
}
