package com.meldelia.levelup.ui.fragment;

/**
 * Interface that is notified when an index is selected.
 */
public interface IndexSelectionListener {

    /**
     * Called when an index is selected.
     *
     * @param indexId The newly selected index.
     */
    void onIndexSelected(int indexId);
}
