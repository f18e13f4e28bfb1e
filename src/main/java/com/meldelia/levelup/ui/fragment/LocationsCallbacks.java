package com.meldelia.levelup.ui.fragment;

/**
 * Callbacks shared by the locations fragments.
 */
public interface LocationsCallbacks extends RefreshListener {
    /**
     * Alters the visibility of the relevant fragment.
     * @param visible {@code true} if the fragment should be visible to the user, {@code false}
     *                otherwise.
     */
    void setListVisible(boolean visible);
}
