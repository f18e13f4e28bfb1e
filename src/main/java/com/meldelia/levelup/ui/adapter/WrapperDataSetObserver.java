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
    final HeaderWrapperAdapter adapter;

    /**
     * Construct a new data observer tied to a given {@link HeaderWrapperAdapter}.
     *
     * @param adapter the adapter
     */
    /* package */WrapperDataSetObserver(final HeaderWrapperAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        // Rebuild before notifying, so observers that query counts or positions already see the
        // new header layout.
        this.adapter.rebuildSections();
        this.adapter.notifier.notifyChanged();
    }

    @Override
    public final void onInvalidated() {
        // Same order as onChanged.
        this.adapter.rebuildSections();
        this.adapter.notifier.notifyInvalidated();
    }

} // end class: WrapperDataSetObserver
