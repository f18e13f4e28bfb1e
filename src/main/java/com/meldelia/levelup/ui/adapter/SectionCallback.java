package com.meldelia.levelup.ui.adapter;

import android.widget.ListAdapter;

/**
 * A method to populate a section given the current object being iterated.
 * 
 * @param <O> the type of object held by the section.
 * @param <L> the type of the list adapter being wrapped.
 */
public interface SectionCallback<O, L extends ListAdapter> {

    /**
     * Given the previous and current objects in the set, the section callback
     * prepares the sections list which will be rendered when needed.
     * 
     * @param section the callback for inserting a section header.
     * @param current the current object being processed.
     * @param previous the previous object seen, or {@code null} if there is no
     *            previous object.
     * @param position the index at which the current object will be inserted
     *            into the list.
     */
    void sectionize(
            final SectionInserter<O, L> section, final Object current, final Object previous,
            final int position);
}
