package com.meldelia.levelup.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.ui.ArrayIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.rewards.LoyaltyProgressView;

/**
 * Dynamically populates and manages the communication of rewards progress.
 *
 * @see RewardsProgressInfo
 */
public final class RewardsProgressView extends LinearLayout implements LoyaltyProgressView {

    /**
     * Constructor to inflate from XML.
     *
     * @param context  the context to create the view in.
     * @param attrs    attributes passed to the super class.
     * @param defStyle the view style.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RewardsProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    /**
     * Constructor to inflate from XML.
     *
     * @param context the context to create the view in.
     * @param attrs   attributes passed to the super class.
     */
    public RewardsProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Constructor to inflate from XML.
     *
     * @param context the context to create the view in.
     */
    public RewardsProgressView(final Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * Inflates our layout resource into the root container provided by the super class.
     *
     * @param context the context to create the view in.
     */
    private void inflateLayout(final Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(Layout.levelup_rewards_progress_view, this, true);
        // Orientation is set after inflation, overriding any orientation given in XML.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void showLoyalty(final RewardsProgressInfo info) {
        setRewardsLevelProgress(info);
    }

    /**
     * Dynamically populated the rewards progress layout.
     *
     * @param rewardsProgressInfo information that will be used to layout the rewards progress.
     */
    private void setRewardsLevelProgress(final RewardsProgressInfo rewardsProgressInfo) {
        final TextView nextLevelIndicator = (TextView) findViewById(ResourceIds.rewards_next_level_text);
        final TextView currentStatusHeader = (TextView) findViewById(ResourceIds.rewards_current_status_header);
        final Context context = rewardsProgressInfo.context;
        // The status index selects from the titles array; it must be within that array's bounds.
        final int statusIndex = rewardsProgressInfo.getStatusIndex();
        currentStatusHeader.setText(context.getResources()
                .getStringArray(ArrayIds.rewards_current_status_titles)[statusIndex]);

        // Status info.
        ((TextView) findViewById(ResourceIds.rewards_info_title_level_1_text))
                .setText(StringResourceIds.rewards_info_title_level_1);
        ((TextView) findViewById(ResourceIds.rewards_info_subtitle_level_1_text))
                .setText(StringResourceIds.rewards_info_subtitle_level_1);
        ((TextView) findViewById(ResourceIds.rewards_info_description_level_1_text))
                .setText(StringResourceIds.rewards_info_description_level_1);

        ((TextView) findViewById(ResourceIds.rewards_info_title_level_2_text))
                .setText(StringResourceIds.rewards_info_title_level_2);
        ((TextView) findViewById(ResourceIds.rewards_info_subtitle_level_2_text))
                .setText(StringResourceIds.rewards_info_subtitle_level_2);
        ((TextView) findViewById(ResourceIds.rewards_info_description_level_2_text))
                .setText(StringResourceIds.rewards_info_description_level_2);

        ((TextView) findViewById(ResourceIds.rewards_info_title_level_3_text))
                .setText(StringResourceIds.rewards_info_title_level_3);
        ((TextView) findViewById(ResourceIds.rewards_info_subtitle_level_3_text))
                .setText(StringResourceIds.rewards_info_subtitle_level_3);
        ((TextView) findViewById(ResourceIds.rewards_info_description_level_3_text))
                .setText(StringResourceIds.rewards_info_description_level_3);

        // Text update.
        final String itemText;
        final long amount = rewardsProgressInfo.progressAmount;
        final int[] amounts = rewardsProgressInfo.levelAmounts;
        // Reaching the last level amount shows the max-level text; amounts must be non-empty or
        // this throws.
        final boolean maxLevelAttained = (amount >= amounts[amounts.length - 1]);
        if (maxLevelAttained) {
            itemText = rewardsProgressInfo.context.getString(
                    StringResourceIds.levelup_rewards_max_level_text);
        } else {
            final String progress1;
            final String progress2;
            final int levelIndex = RewardsProgressInfo.getLevelIndex(amount, amounts);
            // Clamped so the next level never indexes past the last amount.
            final int nextLevelIndex = Math.min(levelIndex + 1, amounts.length - 1);
            final int nextLevelAmount = amounts[nextLevelIndex];
            final String formattedCurrency = rewardsProgressInfo.currencyCode;
            // calculate amount to next reward
            long pointsRemainingForNextReward = Math.max(0, (nextLevelAmount - amount));
            final String formattedNumToNextLevel = MonetaryValue.getFormattedMoneyNoDecimal(
                    context, formattedCurrency, pointsRemainingForNextReward);
            // make text
            progress1 = formattedNumToNextLevel;
            // Uses levelIndex + 1 without the clamp above, so the status names array must have at
            // least one more entry than the highest reachable levelIndex.
            progress2 = context.getResources()
                    .getStringArray(ArrayIds.rewards_status_names)[levelIndex + 1];
            itemText = rewardsProgressInfo.context.getString(
                    StringResourceIds.rewards_progress_indicator_text_format, progress1, progress2);
        }
        nextLevelIndicator.setText(itemText);
    }
}
