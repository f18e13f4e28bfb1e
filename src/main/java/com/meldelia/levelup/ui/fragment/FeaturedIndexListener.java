package com.meldelia.levelup.ui.fragment;

/**
 * Listener for the selection of a featured page of a {@link LevelUpAllLocationsListFragment}.
 */
public final class FeaturedIndexListener {

    /**
     * The owning fragment.
     */
    final LevelUpAllLocationsListFragment fragment;

    /**
     * @param owner the owning fragment.
     */
    FeaturedIndexListener(final LevelUpAllLocationsListFragment owner) {
        // Only the fragment is held; this class defines no methods of its own.
        fragment = owner;
    }
}
