/*
 * Seekbar tip selector. After the base class records a value, it passes that value as a
 * PercentageTip to the code fragment tagged with LevelUpCodeActivity$LevelUpCodeFragmentImpl's
 * class name. The cast assumes that fragment exists.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.ui.fragment.AbstractLevelUpCodeFragment;
import com.meldelia.levelup.ui.fragment.tip.AbstractSeekbarTipSelectorFragment;

public final class LevelUpCodeActivity$TipSelectorFragmentImpl extends AbstractSeekbarTipSelectorFragment {
    @Override
    public final void setTipAmount(int percentageTipAmount) {
        super.setTipAmount(percentageTipAmount);
        ((AbstractLevelUpCodeFragment)getFragmentManager().findFragmentByTag(LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName())).setTip(new PercentageTip(percentageTipAmount));
    }
}
