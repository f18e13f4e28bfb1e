package com.meldelia.levelup.ui.fragment.tip;

/**
 * Simpler tip selector fragment base class, this abstraction lets inheriting fragments choose their
 * own tip amount.
 */
public abstract class AbstractGenericTipSelectorFragment extends AbstractTipSelectorFragment {

    /**
     * Update the display tip. When this function is called, the displayed tip
     * should also be updated along with any internal representation of the tip.
     *
     * @param amountInTipMicros Tip to set.
     */
    public abstract void setTipAmount(int amountInTipMicros);

    // {@inheritDoc}
    @Override
    @Deprecated
    protected final void initDefaultTip() {
        // Do nothing in favor of resetTip();
    }

    /**
     * Resetting always lands on a zero tip through the subclass's setTipAmount, so the deprecated
     * initDefaultTip path in the base class is never used by subclasses.
     */
    @Override
    public final void resetTip() {
        setTipAmount(0);
    }
}
