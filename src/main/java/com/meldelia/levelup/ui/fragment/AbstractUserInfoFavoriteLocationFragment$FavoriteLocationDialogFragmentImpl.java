/*
 * Picker dialog for the favorite location. When the user selects a location, it passes it to
 * displayFavoriteLocation on the parent fragment, which stores the location and shows its name.
 */
package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.fragment.dialog.AbstractFavoriteLocationPickerDialogFragment;

/**
     * The Dialog fragment for choosing a favorite Location.
     */
    public final class AbstractUserInfoFavoriteLocationFragment$FavoriteLocationDialogFragmentImpl extends
            AbstractFavoriteLocationPickerDialogFragment {

        @Override
        public final void onLocationSelected(final Location location) {

            // The cast only works when the dialog was shown through the parent's child fragment
            // manager, as showFavoriteLocationDialog does; any other parent throws
            // ClassCastException.
            final AbstractUserInfoFavoriteLocationFragment frag =
                    (AbstractUserInfoFavoriteLocationFragment) getParentFragment();
            frag.displayFavoriteLocation(location);
        }
    }
