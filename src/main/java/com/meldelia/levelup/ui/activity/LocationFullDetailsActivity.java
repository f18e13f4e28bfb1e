/*
 * Shows full details for the Location passed in the start intent. On first creation it also starts
 * three background refreshes: the location itself, the loyalty for its merchant and the location's
 * web links. Each refresh is a LevelUpWorkerFragment that holds a request and a callback, added
 * under its own tag with no container. All of them go into one transaction with the details
 * fragment and commit once at the end. On re-creation nothing is added, and the restored fragments
 * stay as they were.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.LoyaltyRequestFactory;
import com.meldelia.levelup.core.net.request.factory.OrderRequest;
import com.meldelia.levelup.core.net.request.factory.WebLinkRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.LocationRefreshCallback;
import com.meldelia.levelup.ui.callback2.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.callback2.WebLinkRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.LocationFullDetailsFragment;

/**
 * Activity for {@link LocationFullDetailsFragment}.
 */
public class LocationFullDetailsActivity extends BaseDrawerActivity {
    /**
     * The location extra name.
     */
    private static final String EXTRA_LOCATION = FragmentArgKeys.extraKey(
            LocationFullDetailsActivity.class, "location");

    /**
     * The tag that identifies the loyalty refresh fragment.
     */
    private static final String LOYALTY_REFRESH_TAG = LocationFullDetailsActivity.class.getName()
        + ".LOYALTY_REFRESH_FRAGMENT";

    /**
     * The tag that identifies the location refresh fragment.
     */
    private static final String LOCATION_REFRESH_TAG = LocationFullDetailsActivity.class.getName()
        + ".LOCATION_REFRESH_FRAGMENT";

    /**
     * The tag that identifies the web link refresh fragment.
     */
    private static final String WEB_LINK_REFRESH_TAG = LocationFullDetailsActivity.class.getName()
            + ".WEB_LINK_REFRESH_FRAGMENT";

    /**
     * Puts the location extra into the given {@link Intent}.
     * 
     * @param location the location to add to the intent.
     * @param intent the destination {@link Intent}.
     */
    public static void putLocation(final Intent intent, final Location location) {
        intent.putExtra(EXTRA_LOCATION, location);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_full_location_details);
        setTitle(StringResourceIds.levelup_title_location_details);

        // On re-creation the restored details and worker fragments already exist, so adding them
        // again would duplicate them under the same tags.
        if (savedInstanceState == null) {
            // One transaction collects all four adds so they commit together.
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // Add location details
            final Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);
            LocationFullDetailsFragment locationDetailsFragment = new LocationFullDetailsFragment();
            // Unlike LocationDetailsActivity, this fragment gets the whole Location, in a fresh
            // Bundle.
            locationDetailsFragment.putLocation(new Bundle(), location);
            // The tag is the fragment class name, so the fragment can be looked up later.
            ft.add(ResourceIds.levelup_activity_content, locationDetailsFragment,
                    LocationFullDetailsFragment.class.getName()
            );

            // Kick off location refresh
            final AbstractRequestFactory locationRequestFactory = new OrderRequest(this);
            // Built directly rather than through a factory method: a GET against "v14" with a "%d"
            // path, so location ID 42 gives locations/42. Only the factory's context is used, and
            // no access token retriever is passed, unlike the web link request.
            final LevelUpRequest locationRequest = new LevelUpRequest(
                    locationRequestFactory.context, HttpMethod.GET, "v14",
                    CoreUtils.format("locations/%d", location.getId()), null, null
            );
            // The callback shares its tag with the worker fragment that holds it.
            final LocationRefreshCallback locationWorkerCallback = new LocationRefreshCallback(
                    locationRequest, LOCATION_REFRESH_TAG
            );
            // Added with a tag only and no container id, so the worker has no view in the layout.
            ft.add(
                    LevelUpWorkerFragment.newInstance(locationRequest, locationWorkerCallback),
                    LOCATION_REFRESH_TAG
            );

            // Kick off loyalty refresh
            final LoyaltyRequestFactory factory = new LoyaltyRequestFactory(
                    this, new AccessTokenCacheRetriever()
            );
            // Loyalty is fetched by the location's merchant ID, not by the location ID.
            final AbstractRequest loyaltyRequest = factory.newGetLoyaltyRequest(
                    location.getMerchantId()
            );
            final LoyaltyRefreshCallback loyaltyWorkerCallback = new LoyaltyRefreshCallback(
                    loyaltyRequest, LOYALTY_REFRESH_TAG
            );
            ft.add(
                    LevelUpWorkerFragment.newInstance(loyaltyRequest, loyaltyWorkerCallback),
                    LOYALTY_REFRESH_TAG
            );

            // Kick off web link refresh
            final AbstractRequestFactory webLinkRequestFactory = new WebLinkRequestFactory(this
            );
            // Uses "v15" and a "%s" path, so ID 42 gives locations/42/web_links. It also passes
            // the factory's access token retriever.
            final LevelUpRequest webLinkRequest = new LevelUpRequest(
                    webLinkRequestFactory.context, HttpMethod.GET, "v15",
                    CoreUtils.format("locations/%s/web_links", location.getId()), null, null,
                    webLinkRequestFactory.accessTokenRetriever
            );
            // Unlike the other two callbacks, this one is built from the location ID alone,
            // without the request or tag.
            final WebLinkRefreshCallback webLinkWorkerCallback = new WebLinkRefreshCallback(
                    location.getId()
            );
            ft.add(
                    LevelUpWorkerFragment.newInstance(webLinkRequest, webLinkWorkerCallback),
                    WEB_LINK_REFRESH_TAG
            );

            // A single commit adds the details fragment and all three workers.
            ft.commit();
        }
    }
}
