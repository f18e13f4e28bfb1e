package com.meldelia.levelup.ui.fragment;

/**
 * Implemented by components which can refresh their data.
 */
public interface RefreshListener {
    /**
     * Refresh the data.
     */
    public void refresh();
}
