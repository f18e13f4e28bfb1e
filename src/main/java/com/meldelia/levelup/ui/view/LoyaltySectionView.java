package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.fragment.rewards.LoyaltyProgressView;

/**
 * A section header with loyalty info.
 *
 * @see #setLoyaltyData(Loyalty)
 */
public class LoyaltySectionView extends LinearLayout {

    /**
     * Constructor for inflation.
     *
     * @param context to inflate layout.
     * @param attrs   to inflate layout.
     */
    public LoyaltySectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this with the merge layout makes the inflated children direct children of
        // this LinearLayout.
        inflater.inflate(Layout.levelup_merge_loyalty_section, this, true);
    }

    /**
     * Populates levelup_loyalty_view_progress_bar with loyalty information, or hides the section
     * if loyalty is not enabled.
     *
     * @param loyalty package of data used for display.
     */
    public void setLoyaltyData(final com.meldelia.levelup.core.model.Loyalty loyalty) {
        final int loyaltyVisibility;
        // Passing a null loyalty throws here; callers must always supply one.
        if (loyalty.isLoyaltyEnabled()) {
            // The cast assumes the layout's view with this id implements LoyaltyProgressView; a
            // different view type throws ClassCastException.
            final LoyaltyProgressView loyaltyProgressView =
                    (LoyaltyProgressView) findViewById(
                            ResourceIds.levelup_loyalty_view_progress_bar);

            final Context context = this.getContext();
            // Built with the application context so the info object does not hold on to this
            // view's context.
            final RewardsProgressInfo rewardsProgressInfo = new RewardsProgressInfo(
                    CoreUtils.getApplicationContext(context), loyalty);
            loyaltyProgressView.showLoyalty(rewardsProgressInfo);
            loyaltyVisibility = View.VISIBLE;
        } else {
            loyaltyVisibility = View.GONE;
        }

        // GONE rather than INVISIBLE so a disabled section takes no layout space.
        this.setVisibility(loyaltyVisibility);
    }
}
