package com.meldelia.levelup.ui.fragment;

import android.view.WindowManager.LayoutParams;

/**
 * Controls screen sleep behavior.
 */
public final class AbstractLevelUpCodeFragment$KeepScreenOnFragment extends AbstractIdleTimeoutFragment {
    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume. Only onIdleTimeout() clears it here.
        getActivity().getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onIdleTimeout() {
        // clear the screen_on flag after we've reached the timeout
        getActivity().getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
