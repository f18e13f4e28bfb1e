package com.meldelia.levelup.ui.adapter;

import android.database.DataSetObserver;

/**
 * Observes the backing list model for changes to its contents and triggers
 * notifications.
 */
/* package */final class WrapperDataSetObserver extends DataSetObserver {

    /**
     * The associated section adapter whose table needs reconstruction.
     */
    final HeaderWrapperAdapter section;

    /**
     * Construct a new data observer tied to a given {@link HeaderWrapperAdapter}.
     *
     * @param sr the adapter
     */
    /* package */WrapperDataSetObserver(final HeaderWrapperAdapter sr) {
        super();
        this.section = sr;
    }

    @Override
    public final void onChanged() {
        // Rebuild before notifying, so observers that query counts or positions already see the
        // new header layout.
        this.section.rebuildSections();
        this.section.notifier.notifyChanged();
    }

    @Override
    public final void onInvalidated() {
        // Same order as onChanged.
        this.section.rebuildSections();
        this.section.notifier.notifyInvalidated();
    }

} // end class: WrapperDataSetObserver
