package com.meldelia.levelup.ui.adapter;

import android.widget.ListAdapter;

/**
 * Callback to insert a section into the adapter.
 *
 * @param <O> the type of object held by the section.
 * @param <L> the type of the list adapter being wrapped.
 */
public interface SectionInserter<O, L extends ListAdapter> {

    /**
     * Appends a section object to insert above the object to be inserted.
     *
     * @param object for the inserted section header view.
     * @param position in the aggregated list.
     */
    void insert(O object, int position);
}
