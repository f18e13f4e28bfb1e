package com.meldelia.levelup.ui.fragment.tip;

import android.support.v4.app.Fragment;

import com.meldelia.levelup.config.tip.TipPresets;
import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.util.BuildFlags;

/** Base class for all tip selection fragments. */
@Deprecated
public abstract class AbstractTipSelectorFragment extends Fragment {

    /**
     * Init the default tip with the default tip amount.
     *
     * @deprecated replaced by {@link #resetTip()}.
     */
    protected void initDefaultTip() {
        // The default starts at a 0 percent tip; presets may override it only in debug builds.
        final Tip<PercentageTip> defaultTip = new PercentageTip(0);

        if (BuildFlags.DEBUG) {
            TipPresets.applyDefaultTip(getActivity(), defaultTip);
        }

        // The computed value is read but not returned or stored.
        defaultTip.getValue();
    }

    /**
     * Reset the tip to the default value. Called when the fragment is being re-shown.
     */
    public void resetTip() {
        initDefaultTip();
    }

    /**
     * @return true if the back press was handled and no further processing is necessary (i.e.,
     *         dismiss the dialog), false if this fragment did not handle the back-press and further
     *         processing is desired
     */
    public boolean handleBackPress() {
        return false;
    }

}
