/*
 * Supplies the assimilation fragment with a worker whose result goes to the submit callback, and
 * finishes the activity when assimilation completes.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Implementation of {@link AbstractAssimilationFragment}.
 */
public final class AssimilationActivity$AssimilationFragmentImpl extends
        AbstractAssimilationFragment {

    @Override
    public LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest request) {
        // A fresh callback is paired with each worker built for a request.
        return LevelUpWorkerFragment.newInstance(request,
                new AssimilationActivity$AssimilationSubmitCallback());
    }

    /**
     * Skipping closes the screen.
     */
    @Override
    public void onAssimilationComplete() {
        // The base class handles completion first; the activity is finished only after that.
        super.onAssimilationComplete();
        getActivity().finish();
    }
}
