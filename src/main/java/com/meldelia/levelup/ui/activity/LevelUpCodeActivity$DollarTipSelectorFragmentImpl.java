/*
 * Keypad tip selector that works on the code fragment found under the class name of
 * LevelUpCodeActivity$LevelUpCodeFragmentImpl. When the keypad shows, it slides that fragment's
 * view up by the view's own height, and when the keypad hides it slides the view back to rest.
 * Each chosen tip is passed on to the code fragment as a USCentTip. The code fragment must already
 * have been added under that tag.
 */
package com.meldelia.levelup.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.meldelia.levelup.core.model.tip.USCentTip;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractLevelUpCodeFragment;
import com.meldelia.levelup.ui.fragment.tip.AbstractKeypadTipSelectorFragment;

public final class LevelUpCodeActivity$DollarTipSelectorFragmentImpl extends AbstractKeypadTipSelectorFragment {
    @Override
    public final void onKeypadVisibilityChanged(int visibility) {
        // The lookup can return null when the code fragment has not been added, and then nothing
        // animates.
        Fragment qrFragment = getFragmentManager().findFragmentByTag(LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        if(qrFragment != null) {
            View codeView = qrFragment.getView();
            // A fragment has no view before its view is created or after it is destroyed, so this
            // check also skips the animation.
            if(codeView != null) {
                float translationValue = 0.0F;
                // On View.VISIBLE the code view moves up by its full height: a view 400 px tall
                // gets translationY -400. Any other value moves it back to 0.
                if(visibility == View.VISIBLE)
                    translationValue = -codeView.getHeight();
                ObjectAnimator animator = ObjectAnimator.ofFloat(codeView, "translationY", new float[] {
                    translationValue
                });
                // The duration comes from an integer resource, so the keypad and code animations
                // can share one timing value.
                animator.setDuration(getResources().getInteger(IntegerResourceIds.levelup_short_animation_time)).start();
            }
        }
    }

    @Override
    public final void setTipAmount(int dollarTipAmount) {
        // The base class records the value first. The next statement then builds a USCentTip from
        // the same int, and its cast has no null check, so the code fragment must be present.
        super.setTipAmount(dollarTipAmount);
        ((AbstractLevelUpCodeFragment)getFragmentManager().findFragmentByTag(LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName())).setTip(new USCentTip(dollarTipAmount));
    }
}
