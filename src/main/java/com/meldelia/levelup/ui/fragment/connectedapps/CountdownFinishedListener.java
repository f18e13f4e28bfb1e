/*
 * Runs once the permissions screen's countdown ends: it hides the countdown view and reveals the
 * accept and reject buttons with a fade-in. The fragment's root view and context are captured when
 * the countdown is set up, and the buttons are looked up in that root by their standard ids.
 */
package com.meldelia.levelup.ui.fragment.connectedapps;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.util.ViewUtils;
import com.meldelia.levelup.ui.view.CountdownProgressView;
import com.meldelia.levelup.ui.view.OnCountdownFinishedListener;

/**
 * Countdown finished listener.
 */
final class CountdownFinishedListener implements OnCountdownFinishedListener {
    final PermissionsRequestFragment fragment;
    final View view;
    final Context context;

    CountdownFinishedListener(PermissionsRequestFragment fragment, View view, Context context) {
        this.fragment = fragment;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onCountdownFinished(final CountdownProgressView view) {
        // The parameter named view is the countdown itself, while this.view is the fragment root
        // that holds the buttons.
        final Button acceptButton = (Button) ViewUtils.findView(
                this.view, android.R.id.button1);
        // The countdown is removed entirely, not just made invisible, so it gives up its layout
        // space to the buttons.
        view.setVisibility(View.GONE);
        acceptButton.setVisibility(View.VISIBLE);
        // Each button loads its own fade-in instance, so the two animations run independently.
        acceptButton.startAnimation(
                CoreUtils.nonNull(AnimationUtils.loadAnimation(context,
                                android.R.anim.fade_in)));

        final Button rejectButton = (Button) ViewUtils.findView(
                this.view, android.R.id.button2);
        rejectButton.setVisibility(View.VISIBLE);
        rejectButton.startAnimation(
                CoreUtils.nonNull(AnimationUtils.loadAnimation(context,
                                android.R.anim.fade_in)));
    }
}
