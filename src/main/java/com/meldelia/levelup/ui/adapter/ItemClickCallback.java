package com.meldelia.levelup.ui.adapter;

/**
 * Callback to process a user click on an item.
 *
 * @param <T> the type retrieved by click.
 */
public interface ItemClickCallback<T> {
    /**
     * Process a user click on an item.
     *
     * @param item to which a user clicked.
     */
    void onItemClick(T item);

} // end class: ItemClickCallback
