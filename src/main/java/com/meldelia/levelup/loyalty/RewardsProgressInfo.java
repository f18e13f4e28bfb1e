package com.meldelia.levelup.loyalty;

import android.content.Context;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;

import java.util.Currency;
import java.util.Locale;

/**
 * What the loyalty views show for a {@link Loyalty}: the spend toward the next reward, split into
 * {@link #LEVEL_COUNT} levels, and the number of rewards earned, compared with an earlier
 * loyalty so that a view can animate a reward being earned.
 */
public class RewardsProgressInfo {

    /**
     * The number of levels the spend goal is split into.
     */
    public static final int LEVEL_COUNT = 3;

    /**
     * The context to format with.
     */
    public final Context context;

    /**
     * The loyalty shown.
     */
    public final Loyalty loyalty;

    /**
     * The currency code of the amounts.
     */
    public final String currencyCode;

    /**
     * The currency symbol of the amounts.
     */
    public final String currencySymbol;

    /**
     * The spend that earns a reward, in cents.
     */
    public final long spendGoal;

    /**
     * The spend left until the next reward, in cents.
     */
    public final long spendRemaining;

    /**
     * The credit the next reward gives, in cents.
     */
    public final long earnAmount;

    /**
     * The spend toward the next reward, in cents.
     */
    public final long progressAmount;

    /**
     * The spend at which each level starts, from 0 up to {@link #spendGoal}, in cents.
     */
    public final int[] levelAmounts;

    /**
     * The progress toward the next reward, 0 to 1.
     */
    public final float progress;

    /**
     * The progress of the earlier loyalty, or {@link #progress} if there is none.
     */
    public final float previousProgress;

    /**
     * The number of rewards earned.
     */
    public final int level;

    /**
     * The number of rewards earned in the earlier loyalty, or {@link #level} if there is none.
     */
    public final int previousLevel;

    /**
     * @param context the context to format with.
     * @param loyalty the loyalty to show.
     */
    public RewardsProgressInfo(final Context context, final Loyalty loyalty) {
        this(context, loyalty, null);
    }

    /**
     * @param context the context to format with.
     * @param loyalty the loyalty to show.
     * @param previous the loyalty shown before, or null.
     */
    public RewardsProgressInfo(final Context context, final Loyalty loyalty,
            final Loyalty previous) {
        this.context = context;
        this.loyalty = loyalty;
        // The currency is fixed, not taken from the loyalty.
        currencyCode = MonetaryValue.DEFAULT_CURRENCY_CODE;
        // The symbol is the one used in Locale.US, so it does not follow the device locale.
        currencySymbol = Currency.getInstance(currencyCode).getSymbol(Locale.US);
        spendGoal = loyalty.getShouldSpend().getAmount();
        spendRemaining = loyalty.getSpendRemaining().getAmount();
        earnAmount = loyalty.getWillEarn().getAmount();
        // The clamp keeps progress from going negative when the remaining spend exceeds the goal.
        // For example, a goal of 1000 with 250 remaining gives 750.
        progressAmount = Math.max(0, spendGoal - spendRemaining);
        // There is one more entry than there are levels, so the array holds both 0 and the goal.
        levelAmounts = new int[LEVEL_COUNT + 1];
        for (int i = 0; i <= LEVEL_COUNT; i++) {
            // Multiplying before dividing keeps the last entry exactly the goal. For example, a
            // goal of 1000 gives 0, 333, 666 and 1000. The cast assumes the goal fits in an int.
            levelAmounts[i] = (int) (spendGoal * i / LEVEL_COUNT);
        }
        progress = getProgress(loyalty);
        level = getRewardsEarned(loyalty);
        // With no earlier loyalty, the previous values equal the current ones, so no change is
        // animated.
        previousProgress = null == previous ? progress : getProgress(previous);
        previousLevel = null == previous ? level : getRewardsEarned(previous);
    }

    /**
     * @return the credit that can be used, formatted with the currency symbol.
     */
    public String getFormattedAvailableCredit() {
        final MonetaryValue credit = loyalty.getPotentialCredit();
        // A null credit shows as a zero amount.
        return (null == credit ? new MonetaryValue(0) : credit)
                .getFormattedAmountWithCurrencySymbol(context);
    }

    /**
     * @return the index of the level reached, 0 to {@link #LEVEL_COUNT}.
     */
    public int getLevelIndex() {
        // For example, with levels 0, 333, 666 and 1000, a progress of 700 gives 2; index 3 is
        // reached only at the goal.
        return getLevelIndex(progressAmount, levelAmounts);
    }

    /**
     * @return the index of the status title, the same as {@link #getLevelIndex()}.
     */
    public int getStatusIndex() {
        return getLevelIndex();
    }

    /**
     * @param amount an amount.
     * @param levelAmounts the amounts at which the levels start, ascending.
     * @return the index of the highest level whose amount is at or below the amount (0 if none).
     */
    public static int getLevelIndex(final long amount, final int[] levelAmounts) {
        // Every entry is scanned and the last one reached wins, so the array must be ascending. An
        // empty array, or an amount below every entry, gives 0.
        int index = 0;
        for (int i = 0; i < levelAmounts.length; i++) {
            if (levelAmounts[i] <= amount) {
                index = i;
            }
        }
        return index;
    }

    /**
     * @param loyalty a loyalty.
     * @return its progress toward the next reward, 0 to 1.
     */
    private static float getProgress(final Loyalty loyalty) {
        // The percentage is clamped before scaling. For example, 150 gives 1.0 and -5 gives 0.
        return Math.max(0, Math.min(100, loyalty.getProgressPercentage())) / 100f;
    }

    /**
     * @param loyalty a loyalty.
     * @return the number of rewards its savings amount to.
     */
    private static int getRewardsEarned(final Loyalty loyalty) {
        final long earn = loyalty.getWillEarn().getAmount();
        // An earn amount of 0 or less gives 0 instead of dividing by zero. Division truncates, so
        // savings of 2500 with an earn amount of 1000 gives 2.
        return 0 < earn ? (int) (loyalty.getSavings().getAmount() / earn) : 0;
    }
}
