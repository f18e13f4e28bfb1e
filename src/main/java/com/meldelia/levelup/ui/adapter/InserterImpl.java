package com.meldelia.levelup.ui.adapter;

/**
 * Callback to insert a section into the section adapter.
 */
/* package */final class InserterImpl implements SectionInserter {

    /**
     * The {@link HeaderWrapperAdapter} holding the state into which sections
     * should be inserted.
     */
    final HeaderWrapperAdapter adapter;

    /**
     * Constructs a new callback instance powered by a given
     * {@link HeaderWrapperAdapter}.
     *
     * @param wrapper to hold the sections.
     */
    /* package */InserterImpl(final HeaderWrapperAdapter wrapper) {
        this.adapter = wrapper;
    }

    @Override
    public final void insert(final Object object, final int position) {

        final int sectionCount = this.adapter.sections.size();
        // The key counts headers already inserted. A header above wrapped item 2 after one earlier
        // header lands at aggregated position 3. Keys only grow during a rebuild, so append stays
        // at the end.
        this.adapter.sections.append(position + sectionCount, object);

        /*
         * Fill a reserved -1 index to indicate that the index contains an
         * insertion.
         */
        this.adapter.positions.add(position + sectionCount, -1);
    }

} // end class: InserterImpl
