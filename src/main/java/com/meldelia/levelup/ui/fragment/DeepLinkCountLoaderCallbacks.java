package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.ContentContract;
import com.meldelia.levelup.core.util.NullUtils;

/**
 * Counts the rows of the fragment's content and tells the fragment whether there are any.
 */
final class DeepLinkCountLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /** Owning fragment. */
    final DeepLinkFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    private DeepLinkCountLoaderCallbacks(final DeepLinkFragment owner) {
        fragment = owner;
    }

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param unused not used.
     */
    DeepLinkCountLoaderCallbacks(final DeepLinkFragment owner, final byte unused) {
        this(owner);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // These callbacks serve only the count loader, so a loader whose ID differs from
        // LOADER_ID means they were registered under the wrong ID.
        if (DeepLinkFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }

        // The count is read from the first row, so the cursor is moved there before _count is
        // read.
        cursor.moveToFirst();
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("_count"));

        // Zero and any positive count go to separate fragment hooks, and the fragment decides what
        // each means.
        if (0 == count) {
            DeepLinkFragment.showLoginRequired(fragment);
        } else {
            DeepLinkFragment.routeActivityIntent(fragment);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Only LOADER_ID may create a loader through these callbacks.
        if (DeepLinkFragment.LOADER_ID != id) {
            throw new AssertionError();
        }

        // The loader is built on the application context rather than on the activity.
        final Context appContext = NullUtils.nonNull(fragment.getActivity().getApplicationContext());

        // Only the _count column is requested, with no selection, arguments or sort order.
        return new CursorLoader(appContext, ContentContract.getContentUri(appContext),
                new String[] {
                    "_count"
                }, null, null, null);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // There is nothing to release on reset, but the loader is still checked against
        // LOADER_ID.
        if (DeepLinkFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }
    }
}
