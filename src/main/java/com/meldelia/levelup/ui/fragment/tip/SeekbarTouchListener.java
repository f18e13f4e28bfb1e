package com.meldelia.levelup.ui.fragment.tip;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the tooltip while the seek bar is touched and hides it when the touch ends.
 */
/* package */final class SeekbarTouchListener implements View.OnTouchListener {

    /**
     * The fragment instance to serve.
     */
    final AbstractSeekbarTipSelectorFragment fragment;

    /**
     * True iff the seek bar has been touched.
     */
    private boolean touched;

    /**
     * Creates the listener.
     *
     * @param fragment the fragment instance to use.
     */
    SeekbarTouchListener(final AbstractSeekbarTipSelectorFragment fragment) {
        super();

        this.fragment = fragment;
        this.touched = false;
    }

    // {@inheritDoc}
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The tooltip is positioned only on the first touch; later moves rely on
                // setTipAmount repositioning it.
                if (!touched) {
                    fragment.positionTooltip();
                    touched = true;
                }
                fragment.tooltip.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                fragment.tooltip.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Returns false so the seekbar still gets the touch and can move the thumb.
        return false;
    }
}
