/*
 * Supplies a cursor over every category row, sorted by name in ascending order, to a category
 * selection fragment, and tells the fragment when that cursor is loaded or reset. onCreateLoader
 * accepts only the fragment's loaderId. The finished and reset callbacks reject null arguments
 * through checkNotNull.
 */
package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.CategoriesColumns;
import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Implements callbacks for {@link AbstractCategorySelectionFragment}.
 */
final class CategorySelectionLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * A reference to our fragment.
     */
    private final AbstractCategorySelectionFragment fragment;

    /**
     * @param f the fragment
     */
    CategorySelectionLoaderCallbacks(final AbstractCategorySelectionFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader,
            final Cursor cursor) {
        CoreUtils.checkNotNull(loader);
        // A null cursor throws here and never reaches onCursorLoaded.
        fragment.onCursorLoaded(CoreUtils.checkNotNull(cursor));
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id,
            final Bundle args) {
        if (AbstractCategorySelectionFragment.loaderId != id) {
            throw new AssertionError();
        }
        // Null projection, selection and selection args return every column of every category row.
        return new CursorLoader(fragment.getActivity(),
                CategoriesColumns.getContentUri(CoreUtils
                        .checkNotNull(fragment.getActivity())), null, null, null,
                "name ASC");
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        CoreUtils.checkNotNull(loader);
        // The fragment is told to stop using the cursor, because the loader is about to make its
        // data unavailable.
        fragment.onCursorReset();
    }
}
