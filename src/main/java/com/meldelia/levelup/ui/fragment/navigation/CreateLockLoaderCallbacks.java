package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.PreferencesColumns;
import com.meldelia.levelup.core.util.CoreUtils;

import java.util.Locale;

/**
 * Loader callbacks used to determine whether or not the user has
 * already set a PIN for this application.
 */
final class CreateLockLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    /**
     * The fragment that owns these callbacks.
     */
    final NavigationListCreateLockFragment fragment;

    /**
     * Construct a {@link CreateLockLoaderCallbacks} to be used
     * by {@code toManage}.
     *
     * @param toManage the fragment to which these callbacks belong.
     */
    CreateLockLoaderCallbacks(final NavigationListCreateLockFragment toManage) {
        this.fragment = toManage;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Cursor cursor = (Cursor) data;
        final String result;

        // Results that arrive after the activity starts finishing are dropped.
        if (!fragment.getActivity().isFinishing()) {
            // Only this fragment's loaderId is expected here; any other loader ID throws.
            if (NavigationListCreateLockFragment.loaderId == loader.getId()) {
                // No row and a null value both become "", which the fragment treats as no lock
                // set.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    // Throws IllegalArgumentException if the cursor lacks a "value" column.
                    int index = cursor.getColumnIndexOrThrow("value");
                    result = CoreUtils.nullToEmpty(cursor.getString(index));
                } else {
                    result = "";
                }

                fragment.onLockValueLoaded(result);
            } else {
                throw new AssertionError();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (NavigationListCreateLockFragment.loaderId != id) {
            throw new AssertionError();
        }

        // The application context keeps the loader from holding the activity.
        final Context applicationContext =
                CoreUtils.requireNonNull(fragment.getActivity().getApplicationContext());

        // Selects the "value" column of the preference row whose key matches. The key is passed as
        // a selection argument, not joined into the SQL.
        final CursorLoader loader =
                new CursorLoader(applicationContext, PreferencesColumns
                        .getContentUri(applicationContext), new String[] { "value"
                }, String.format(Locale.US, "%s = ?", "key"),
                        new String[] {
                            "com.meldelia.levelup.ui.storage.preference.string_security_password"
                        }, null);

        return loader;
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        if (NavigationListCreateLockFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
