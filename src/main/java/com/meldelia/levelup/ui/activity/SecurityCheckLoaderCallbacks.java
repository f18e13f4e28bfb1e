/*
 * Loads the stored security PIN for a SecurityCheckFragment. onCreateLoader builds a CursorLoader
 * that asks the preferences content provider for the "value" column of the row whose key is the
 * security password key. onLoadFinished stores the first row's value on the fragment, or an empty
 * string when no row matches, then has the fragment check its lock state. All three callbacks
 * accept only the fragment's LOADER_ID and throw AssertionError for any other ID.
 */
package com.meldelia.levelup.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.PreferencesColumns;

import java.util.Locale;

/**
 * Loader callbacks that look up the security PIN from the preferences content provider and pass
 * it to the {@link AbstractSecureLevelUpActivity.SecurityCheckFragment}.
 */
/* package */final class SecurityCheckLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The fragment.
     */
    /* package */final AbstractSecureLevelUpActivity.SecurityCheckFragment mFragment;

    /**
     * Create a new SecurityCheckLoaderCallbacks.
     *
     * @param fragment the fragment.
     */
    private SecurityCheckLoaderCallbacks(
            final AbstractSecureLevelUpActivity.SecurityCheckFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Create a new SecurityCheckLoaderCallbacks.
     *
     * @param fragment the fragment.
     * @param ignored unused.
     */
    /* package */SecurityCheckLoaderCallbacks(
            final AbstractSecureLevelUpActivity.SecurityCheckFragment fragment, final byte ignored) {
        // Delegates to the private constructor; the byte argument is not used.
        this(fragment);
    }

    @Override
    public final void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        if (AbstractSecureLevelUpActivity.SecurityCheckFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }

        final String pin;

        // Only the first row is read; with zero rows the PIN is set to "".
        if (data.getCount() > 0) {
            data.moveToFirst();
            pin = data.getString(data.getColumnIndexOrThrow("value"));
        } else {
            pin = "";
        }

        // The PIN is stored before checkLockState so the check sees the value just loaded.
        mFragment.mPin = pin;
        mFragment.checkLockState();
    }

    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {
        if (AbstractSecureLevelUpActivity.SecurityCheckFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(final int id, final Bundle bundle) {
        if (AbstractSecureLevelUpActivity.SecurityCheckFragment.LOADER_ID != id) {
            throw new AssertionError();
        }
        // Selection "key = ?" takes the preference key as its single argument, with a null sort
        // order; formatting with Locale.US keeps the selection text independent of the device
        // locale.
        return new CursorLoader(mFragment.getActivity().getApplicationContext(),
                PreferencesColumns.getContentUri(mFragment.getActivity().getApplicationContext()
                ), new String[] {
                "value"
        }, String.format(Locale.US, "%s = ?", "key"), new String[] {
                "com.meldelia.levelup.ui.storage.preference.string_security_password"
        }, null);
    }
}
