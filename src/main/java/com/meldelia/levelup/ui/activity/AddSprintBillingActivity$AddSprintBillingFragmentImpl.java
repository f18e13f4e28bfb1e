package com.meldelia.levelup.ui.activity;

import android.app.Activity;

import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;

/**
 * Implementation of {@link AbstractAddSprintBillingFragment}.
 */
public final class AddSprintBillingActivity$AddSprintBillingFragmentImpl extends
        AbstractAddSprintBillingFragment {

    /**
     * The user can pay now, so the screen closes.
     */
    @Override
    public void onBillingFinalized() {
        // The result is set before finish(), so the caller receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
