/*
 * Concrete location details fragment with the public no-argument constructor Android needs to
 * re-create fragments.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractLocationDetailsFragment;

public final class LocationDetailsActivity$LocationDetailsFragment extends AbstractLocationDetailsFragment {
    public LocationDetailsActivity$LocationDetailsFragment() {
    }
}
