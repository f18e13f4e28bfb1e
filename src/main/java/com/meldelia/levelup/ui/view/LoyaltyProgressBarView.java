/*
 * Shows a user's loyalty progress as a progress bar and three lines of text, all inflated from one
 * layout. Each constructor calls initView, which inflates the layout into this LinearLayout and
 * stacks the children vertically. showLoyalty, required by LoyaltyDisplay, then finds those
 * children by id and fills them from the Loyalty inside a RewardsProgressInfo. It relies on
 * initView having run first, because findViewById only searches the views that inflation attached
 * to this layout.
 */
package com.meldelia.levelup.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.PluralsResourceIds;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.rewards.LoyaltyDisplay;

/**
 * A view that shows what the user's rewards level progress.
 */
public final class LoyaltyProgressBarView extends LinearLayout implements LoyaltyDisplay {

    /**
     * Lint flags the three-argument LinearLayout constructor as newer than the minimum API level,
     * and this annotation silences that warning.
     */
    @SuppressLint("NewApi")
    public LoyaltyProgressBarView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoyaltyProgressBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoyaltyProgressBarView(final Context context) {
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

        // Passing true for attachToRoot adds the inflated views as children of this view, so the
        // later findViewById calls on this view can find them.
        inflater.inflate(Layout.levelup_loyalty_progress_bar_view, this, true);

        setOrientation(VERTICAL);
    }

    @Override
    public void showLoyalty(final RewardsProgressInfo info) {
        // Amounts are formatted with the application context, while the string and plural
        // resources are read through the view's own context.
        final Context applicationContext = getContext().getApplicationContext();

        // Every value shown comes from this Loyalty. The savings line passes getOrdersCount twice,
        // once to pick the plural form and once as a format argument. Both text lines go through
        // Html.fromHtml, so their resource formats may carry markup.
        final Loyalty loyalty = info.loyalty;

        // Resizes the ProgressBar based on maximum and progress.
        final ProgressBar progressBar =
                (ProgressBar) findViewById(ResourceIds.levelup_loyalty_progress_bar_view_progress);

        // With a maximum of 100, the percentage maps straight onto the bar: 40 fills 40 percent of
        // it. ProgressBar clamps values above 100 to 100 and values below zero to zero.
        progressBar.setMax(100);
        progressBar.setProgress(loyalty.getProgressPercentage());

        ((TextView) findViewById(ResourceIds.levelup_loyalty_progress_bar_view_spend_amount))
                .setText(loyalty.getShouldSpend().getFormattedCentStrippedAmountWithCurrencySymbol(
                        applicationContext));

        ((TextView) findViewById(ResourceIds.levelup_loyalty_progress_bar_view_savings_and_visits))
                .setText(Html.fromHtml(getContext().getResources().getQuantityString(
                        PluralsResourceIds.levelup_loyalty_progress_bar_view_savings_and_visits_format,
                        loyalty.getOrdersCount(),
                        loyalty.getSavings().getFormattedAmountWithCurrencySymbol(
                                applicationContext), loyalty.getOrdersCount())));

        ((TextView) findViewById(ResourceIds.levelup_loyalty_progress_bar_view_remaining_until_unlock))
                .setText(Html
                        .fromHtml(getContext()
                                .getString(
                                        StringResourceIds.levelup_loyalty_progress_bar_view_remaining_until_unlock_format,
                                        loyalty.getSpendRemaining()
                                                .getFormattedAmountWithCurrencySymbol(
                                                        applicationContext),
                                        loyalty.getWillEarn()
                                                .getFormattedAmountWithCurrencySymbol(
                                                        applicationContext))));
    }

}
