package com.meldelia.levelup.ui.fragment.tip;

import android.widget.SeekBar;

/**
 * Enables updating the {@link AbstractSeekbarTipSelectorFragment#tooltip} as the slider position changes.
 */
/* package */final class SeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The fragment instance to serve.
     */
    final AbstractSeekbarTipSelectorFragment fragment;

    /**
     * Creates the listener.
     *
     * @param fragment the fragment to use.
     */
    SeekbarChangeListener(final AbstractSeekbarTipSelectorFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // {@inheritDoc}
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // No-Op
    }

    // {@inheritDoc}
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // No-Op
    }

    // {@inheritDoc}
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress,
            final boolean fromUser) {
        // Presets are reloaded on every change, and progress is used directly as an index into
        // them.
        final int[] tipValues = com.meldelia.levelup.config.tip.TipPresets.getTipValues(fragment.getActivity());
        fragment.setTipAmount(tipValues[progress]);
    }
}
