package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.PreferencesColumns;

import java.util.Locale;

/**
 * Creates the cursor loader for the lock password.
 */
/* package */final class LockPasswordLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * The {@link AbstractLockFragment} to send callbacks to.
     */
    final AbstractLockFragment mFragment;

    /**
     * Build a new {@link LockPasswordLoaderCallbacks}.
     *
     * @param fragment the {@link AbstractLockFragment} that the callbacks should be forwarded to.
     */
    private LockPasswordLoaderCallbacks(final AbstractLockFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object objData) {
        final Cursor data = (Cursor) objData;
        if (AbstractLockFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
        // If no row is found, this initial value goes to setPin unchanged.
        String value = "";

        // data must be non-null. Only the first row is read; any further rows are ignored.
        final int rowCount = data.getCount();
        if (rowCount > 0) {
            data.moveToFirst();
            final String columnName = "value";
            // Throws if the cursor has no "value" column.
            final int columnIndex = data.getColumnIndexOrThrow(columnName);
            value = data.getString(columnIndex);
        }

        mFragment.setPin(value);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (id != AbstractLockFragment.loaderId) {
            throw new AssertionError();
        }

        // The application context keeps the loader from holding on to the activity.
        final Context context = mFragment.getActivity().getApplicationContext();

        // Matches the row whose key column equals the given preference key, and projects only its
        // value column.
        return new CursorLoader(context, PreferencesColumns.getContentUri(context),
                new String[] { "value" },
                String.format(Locale.US, "%s = ?", "key"),
                new String[] { "com.meldelia.levelup.ui.storage.preference.string_security_password" },
                null);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        if (AbstractLockFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

    /**
     * Build a new {@link LockPasswordLoaderCallbacks}.
     *
     * @param fragment the {@link AbstractLockFragment} that the callbacks should be forwarded to.
     * @param unused unused.
     */
    LockPasswordLoaderCallbacks(final AbstractLockFragment fragment, final byte unused) {
        this(fragment);
    }
}
