/*
 * Runs one network request off the main thread and hands the result back to the owning fragment.
 * Before sending, it records in the fragment's cache helper whether cached rows exist for the
 * helper's query. After a successful parse, it stamps that query's freshness with the current
 * time. The raw response and the parsed Parcelable travel as a two-element array from
 * doInBackground to onPostExecute, which calls onWorkerResult on the UI thread.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.RequestSender;
import com.meldelia.levelup.core.storage.provider.CacheFreshnessContract;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.util.LevelUpWorkerFragmentCacheHelper;

import java.util.Date;

/**
 * An {@link AsyncTask} which sends the given request and parses the response with the owning
 * fragment's callback.
 */
final class LevelUpWorkerTask extends AsyncTask<AbstractRequest, Void, Object[]> {

    /** Owning fragment. */
    final LevelUpWorkerFragment fragment;

    /** Context to use to make requests. */
    private final Context context;

    /** Callback to use. */
    private final LevelUpWorkerCallback<?> callback;

    /**
     * Constructs a new worker task.
     * @param owner owning fragment.
     */
    private LevelUpWorkerTask(final LevelUpWorkerFragment owner) {
        fragment = owner;
        // The fragment must be attached when the task is built, because the application context is
        // taken from its activity here.
        context = fragment.getActivity().getApplicationContext();
        // The callback is captured now, so a callback set on the fragment later does not affect
        // this task.
        callback = fragment.callback;
    }

    /**
     * Constructs a new worker task.
     * @param owner owning fragment.
     * @param unused not used.
     */
    LevelUpWorkerTask(final LevelUpWorkerFragment owner, final byte unused) {
        this(owner);
    }

    @Override
    protected Object[] doInBackground(final AbstractRequest... requests) {
        // Only the first request is sent; any further ones are ignored.
        AbstractRequest request = requests[0];

        final LevelUpWorkerFragmentCacheHelper cacheHelper = fragment.cacheHelper;

        if (null != cacheHelper.cacheContentUri) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(cacheHelper.cacheContentUri, null,
                        cacheHelper.selection, cacheHelper.selectionArgs, null);
                // The flag is true when at least one cached row matches, for example 3 rows gives
                // true and 0 gives false.
                cacheHelper.cacheAvailable.set(cursor.getCount() > 0);
            } finally {
                if (null != cursor) {
                    // The cursor is closed in finally, so it is released even if getCount throws.
                    cursor.close();
                }
            }
        }

        LevelUpResponse response = RequestSender.getInstance(context).send(request);
        Parcelable parcelableResponse = null;

        try {
            // If parsing throws LevelUpResponseException, parcelableResponse stays null and the
            // freshness stamp below is skipped.
            parcelableResponse = callback.parseResponse(context, response);

            final LevelUpWorkerFragmentCacheHelper cacheHelper2 = fragment.cacheHelper;

            if (null != cacheHelper2.cacheContentUri) {
                // Rows are keyed on content_id, so a repeat request for the same content updates
                // its timestamp instead of adding a row.
                ProviderUtils.insertOrUpdate(context, CacheFreshnessContract.getContentUri(context),
                        CacheFreshnessContract.createValues(cacheHelper2.cacheContentUri, cacheHelper2.selection,
                                cacheHelper2.selectionArgs, new Date()), "content_id");
            }
        } catch (final LevelUpResponseException e) {
            // Use the response carried by the exception, if any.
            final LevelUpResponse responseFromError = e.response;
            if (null != responseFromError) {
                // The replacement response is used only when the exception carries one; otherwise
                // the response from the server is kept.
                response = responseFromError;
            }
        }

        // Index 0 holds the response and index 1 the parsed result, which is the order the casts
        // in onPostExecute expect.
        return new Object[] {
            response, parcelableResponse
        };
    }

    @Override
    protected void onPostExecute(final Object[] result) {
        super.onPostExecute(result);
        fragment.onWorkerResult((LevelUpResponse) result[0], (Parcelable) result[1]);
    }
}
