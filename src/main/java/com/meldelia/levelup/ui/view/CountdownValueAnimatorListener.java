package com.meldelia.levelup.ui.view;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;
import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorListenerAdapter;
import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;

/**
 * Listens to the countdown value animation of a {@link CountdownProgressView} and stops the
 * endlessly repeating spinner animation when the countdown ends, so the set playing both ends.
 */
public final class CountdownValueAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The spinner animation to stop.
     */
    private final ObjectAnimator mSpinner;

    /**
     * @param view the view counting down.
     * @param spinner the spinner animation to stop when the countdown ends.
     */
    public CountdownValueAnimatorListener(final CountdownProgressView view,
            final ObjectAnimator spinner) {
        mSpinner = spinner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // cancel() leaves the spinner at its current frame, where end() would jump it to its final
        // value. Either way the set can end and report the countdown finished.
        mSpinner.cancel();
    }
}
