package com.meldelia.levelup.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorSet;
import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.ui.ArrayIds;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.rewards.LoyaltyDisplay;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * A view that shows what the user's rewards level progress.
 */
public class LoyaltyProgressView extends LinearLayout implements LoyaltyDisplay {

    /**
     * The AnimatorSet to use for our animations. Can be null if no animation is taking place.
     */
    private AnimatorSet animatorSet;

    /**
     * The three-argument LinearLayout constructor needs API 11, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    public LoyaltyProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoyaltyProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoyaltyProgressView(final Context context) {
        super(context);
        initView(context);
    }

    /**
     * Initialize the view and fill the view with the correct layout.
     * @param context The current {@link Context}.
     */
    private void initView(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(Layout.levelup_loyalty_progress_view, this, true);

        setOrientation(VERTICAL);
    }

    @Override
    public final void showLoyalty(final RewardsProgressInfo info) {
        setAvailableCredit(info.getFormattedAvailableCredit());
        setRewardsProgress(info);
    }

    /**
     * Sets the available credit in this view.
     * @param availableCredit The amount of available credit.
     */
    private void setAvailableCredit(final String availableCredit) {
        ((TextView) findViewById(ResourceIds.loyalty_available_credit))
                .setText(getContext().getString(
                        StringResourceIds.levelup_rewards_available_credit_format, availableCredit));
    }

    /**
     * Sets the rewards progress info in this view.
     * @param info The rewards progress info.
     */
    private void setRewardsProgress(final RewardsProgressInfo info) {
        ((TextView) findViewById(ResourceIds.loyalty_progress_current_spend)).setText(MonetaryValue
                .getFormattedMoneyNoDecimal(info.currencyCode, info.currencySymbol,
                        info.spendGoal - info.spendRemaining));

        ((TextView) findViewById(ResourceIds.loyalty_progress_earn)).setText(getContext()
                .getString(StringResourceIds.rewards_progress_earn_format,
                        MonetaryValue.getFormattedMoneyNoDecimal(info.currencyCode,
                                info.currencySymbol, info.earnAmount)));

        ((TextView) findViewById(ResourceIds.loyalty_progress_spend_total)).setText(getContext()
                .getString(StringResourceIds.rewards_progress_spend_format,
                        MonetaryValue.getFormattedMoneyNoDecimal(info.currencyCode,
                                info.currencySymbol, info.spendGoal)));

        // This throws if the layout lacks the gauge, rather than returning null.
        final ProgressGauge progressGauge = (ProgressGauge) ViewFinder.findViewOrThrow(this,
                ResourceIds.loyalty_progress_gauge);

        final int[] gradientBottomColors =
                getContext().getResources().getIntArray(
                        ArrayIds.rewards_progress_gauge_gradient_bottom_colors);

        final int[] gradientTopColors =
                getContext().getResources().getIntArray(
                        ArrayIds.rewards_progress_gauge_gradient_top_colors);

        // The level index must be within both color arrays, or this throws
        // ArrayIndexOutOfBoundsException.
        progressGauge.setColors(gradientBottomColors[info.getLevelIndex()],
                gradientTopColors[info.getLevelIndex()]);

        if (ApiLevel.isAnimationSupported()) {
            // If animations are supported, set the values and use a progress
            // animation.

            // The current value and the final progress (respectively).
            final float minimumValue = progressGauge.getProgressDecimal();
            // Progress runs from 0 to 1. ObjectAnimator finds the setter through the name
            // "progressDecimal", so renaming the setter on ProgressGauge breaks the animation
            // without a compile error.
            final float maximumValue = info.progress;

            // Make sure any existing animation gets canceled before starting a new animation.
            if (animatorSet != null) {
                // Canceling first stops an older animation from still writing to the gauge while
                // the new one runs.
                animatorSet.cancel();
            }
            // The new set is kept so that the next call can cancel it.
            animatorSet = new AnimatorSet();

            // If the view needs more than one step to reach the next level
            // we animate up to 100% (with a bit of lag) and then we reset
            // the number to 0 and animate again to the value of the next
            // level.
            if (info.progress < info.previousProgress && info.level > info.previousLevel) {
                // For example, going from 0.8 at one level to 0.3 at the next animates 0.8 to 1,
                // then 0 to 0.3.
                final ObjectAnimator firstAnimationStep = ObjectAnimator.ofFloat(
                        progressGauge,
                        "progressDecimal", minimumValue, 1);

                final ObjectAnimator secondAnimationStep = ObjectAnimator.ofFloat(progressGauge,
                        "progressDecimal", 0, maximumValue);

                // The short delay holds the full gauge briefly before it resets to 0.
                secondAnimationStep.setStartDelay(getResources().getInteger(
                        IntegerResourceIds.levelup_short_animation_time));

                animatorSet.play(firstAnimationStep).before(secondAnimationStep);
            } else {
                final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(progressGauge,
                        "progressDecimal", minimumValue, maximumValue);
                animatorSet.play(objectAnimator);
            }

            // AnimatorSet.setDuration applies to every child animation. In the level-up case, each
            // step takes the long duration, plus the delay between them.
            animatorSet.setDuration(
                    getResources().getInteger(IntegerResourceIds.levelup_long_animation_time));

            animatorSet.start();
        } else {
            // Without animation support, the gauge jumps to the final value, and any running
            // animatorSet is not canceled.
            progressGauge.setProgressDecimal(info.progress);
        }
    }

}
