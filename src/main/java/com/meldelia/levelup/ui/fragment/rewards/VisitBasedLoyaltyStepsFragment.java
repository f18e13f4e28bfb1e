/*
 * Shows fixed visit-based loyalty step content from its layout, with no loaders or data binding.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;

/**
 * Fragment that displays visit-based loyalty steps.
 */
public final class VisitBasedLoyaltyStepsFragment extends AbstractContentFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The view is not attached to container here; the fragment system adds the returned view
        // itself.
        return inflater.inflate(Layout.levelup_fragment_visit_based_loyalty_steps, container,
                false);
    }
}
