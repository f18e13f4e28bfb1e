package com.meldelia.levelup.ui.view;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;
import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Listens to the animation set of a {@link CountdownProgressView} and tells the view's
 * {@link CountdownProgressView#callback} when the countdown is finished.
 */
public final class CountdownSetAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The view counting down.
     */
    private final CountdownProgressView mView;

    /**
     * @param view the view counting down.
     */
    public CountdownSetAnimatorListener(final CountdownProgressView view) {
        mView = view;
    }

    /**
     * Also runs when the set is cancelled, because an Animator ends cancelled animations too.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        // Read at the end rather than at construction, so a callback set after the animation
        // started is used. The local copy keeps the null check and the call on one value.
        final CountdownCallback callback = mView.callback;

        if (null != callback) {
            callback.onCountdownFinished(mView);
        }
    }
}
