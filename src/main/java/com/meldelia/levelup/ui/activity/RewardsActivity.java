/*
 * Rewards screen built from action-bar tabs kept in step with a ViewPager. Tabs are created from
 * the pager adapter's fragment and title arrays. Selecting a tab moves the pager, and page changes
 * are reported to a RewardsTabChangeListener that holds the action bar. On first creation only,
 * the activity starts refresh workers that load loyalty data for a configured merchant, plus
 * campaign and user-state data for a configured visit-based campaign. Each worker stores its rows
 * under a content URI filtered by a selection on the matching id column.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.internal.widget.CapitalizingTextView;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.CampaignRequestFactory;
import com.meldelia.levelup.core.net.request.factory.LoyaltyRequest;
import com.meldelia.levelup.core.net.request.factory.UserStateRequestFactory;
import com.meldelia.levelup.core.storage.provider.CampaignsV15Columns;
import com.meldelia.levelup.core.storage.provider.LoyaltiesColumns;
import com.meldelia.levelup.core.storage.provider.UserStatesColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.ActionBarStyleAttrs;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.CampaignV15RefreshCallback;
import com.meldelia.levelup.ui.callback2.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.callback2.UserStateRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import lib.font.custom.typeface.ActionBarFontUtils;

import java.util.Locale;

/**
 * The activity for displaying the rewards screen.
 */
public final class RewardsActivity extends BaseDrawerActivity implements TabListener {

    /**
     * The rewards pager adapter.
     */
    RewardsPagerAdapter pagerAdapter;

    /**
     * The view pager.
     */
    ViewPager viewPager;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_rewards);
        setTitle(StringResourceIds.levelup_title_rewards);

        final ActionBar ab = getSupportActionBar();

        // Tab navigation mode has to be set before tabs are added to the action bar.
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        pagerAdapter = new RewardsPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(ResourceIds.pager);
        viewPager.setAdapter(pagerAdapter);
        // The listener receives the action bar so that it can act on tabs when the page changes;
        // tab clicks flow the other way, through onTabSelected.
        viewPager.setOnPageChangeListener(new RewardsTabChangeListener(this, ab));

        final String tabBarFontPath =
                getResources().getString(StringResourceIds.levelup_font_tabbar);

        // tabTitles is read with the same index as fragmentClasses, so it must have at least as
        // many entries; otherwise an ArrayIndexOutOfBoundsException is thrown. Tab i therefore
        // matches pager page i.
        for (int i = 0; i < pagerAdapter.fragmentClasses.length; i++) {
            final ActionBar.Tab tab = ab.newTab();
            tab.setText(pagerAdapter.tabTitles[i]);
            tab.setTabListener(this);
            // An empty font path keeps the default tab text. Otherwise the tab gets a custom text
            // view: it is ellipsized at the end, sized to wrap its content, centered vertically,
            // and uses the configured font.
            if (!tabBarFontPath.isEmpty()) {
                final CapitalizingTextView textView = new CapitalizingTextView(this, null,
                        ActionBarStyleAttrs.actionBarTabTextStyle);
                textView.setText(pagerAdapter.tabTitles[i]);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                ActionBarFontUtils.applyFont(this, textView, tabBarFontPath);
                tab.setCustomView(textView);
            }
            ab.addTab(tab);
        }

        // Workers are added only on first creation; on a restore, savedInstanceState is non-null
        // and no second set of workers is added.
        if (savedInstanceState == null) {
            // A resource integer is widened to long. A value of 0 means no merchant is configured,
            // and the loyalty fetch is skipped.
            final long merchantId =
                    getResources()
                            .getInteger(IntegerResourceIds.levelup_locations_list_merchant_id);
            if (0L != merchantId) {
                final FragmentManager fm = getSupportFragmentManager();
                final AbstractRequest request =
                        new LoyaltyRequest(RewardsActivity.this,
                                new AccessTokenCacheRetriever()).buildGetLoyaltyRequest(merchantId);

                // The selection "merchant_id = ?" with an argument of the merchant id names the
                // loyalty rows involved; for example, merchant 42 gives the argument array {"42"}.
                LevelUpWorkerFragment.addRefreshWorker(fm, request,
                        new LoyaltyRefreshCallback(request, CoreUtils
                                .getTag(LoyaltyRefreshCallback.class)),
                        LoyaltiesColumns
                                .getContentUri(this),
                        String.format(Locale.US, "%s = ?",
                                "merchant_id"),
                        new String[] { Long.toString(merchantId) });
            }

            // This campaign id controls two fetches, the campaign and the user state; a value of 0
            // skips both.
            final long campaignId = getResources().getInteger(
                    IntegerResourceIds.levelup_visit_based_loyalty_campaign_id);

            if (0L != campaignId) {
                final FragmentManager fm = getSupportFragmentManager();

                final AbstractRequestFactory requestFactory =
                        new CampaignRequestFactory(
                                RewardsActivity.this, new AccessTokenCacheRetriever());
                // The request is a GET at API version "v15" with no body. For campaign 7, the path
                // is formatted as "campaigns/7". The factory is used only for its context and its
                // access-token retriever.
                final LevelUpRequest request =
                        new LevelUpRequest(requestFactory.context, HttpMethod.GET, "v15",
                                CoreUtils.format("%s/%d", "campaigns", Long.valueOf(campaignId)),
                                null, null, requestFactory.accessTokenRetriever);

                // The campaign rows are selected by "id = ?", with the campaign id as the only
                // argument.
                LevelUpWorkerFragment.addRefreshWorker(
                        fm,
                        request,
                        new CampaignV15RefreshCallback(request, CoreUtils
                                .getTag(CampaignV15RefreshCallback.class)),
                        CampaignsV15Columns.getContentUri(this),
                        String.format(Locale.US, "%s = ?", "id"),
                        new String[] { Long.toString(campaignId) });

                final AbstractRequestFactory stateRequestFactory =
                        new UserStateRequestFactory(
                                RewardsActivity.this, new AccessTokenCacheRetriever());
                // This is the same pattern as above, with a third path segment added: campaign 7
                // gives "campaigns/7/user_state".
                final LevelUpRequest stateRequest =
                        new LevelUpRequest(stateRequestFactory.context, HttpMethod.GET, "v15",
                                CoreUtils.format("%s/%d/%s", "campaigns", Long.valueOf(campaignId),
                                        "user_state"),
                                null, null, stateRequestFactory.accessTokenRetriever);

                // The user-state callback also receives campaignId. Its rows are selected on the
                // campaign_id column rather than on id.
                LevelUpWorkerFragment.addRefreshWorker(fm, stateRequest,
                        new UserStateRefreshCallback(stateRequest,
                                CoreUtils.getTag(UserStateRefreshCallback.class), campaignId),
                        UserStatesColumns.getContentUri(this),
                        String.format(Locale.US, "%s = ?",
                                "campaign_id"),
                        new String[] { Long.toString(campaignId) });
            }
        }
    }

    @Override
    public final void onTabSelected(final Tab tab, final FragmentTransaction ft) {
        // Tabs were added in adapter order, so a tab's position equals its page index in the
        // pager.
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Nothing is needed when a tab loses selection, because the pager already moved in
     * onTabSelected.
     */
    @Override
    public final void onTabUnselected(final Tab tab, final FragmentTransaction ft) {
    }

    @Override
    public final void onTabReselected(final Tab tab, final FragmentTransaction ft) {
    }
}
