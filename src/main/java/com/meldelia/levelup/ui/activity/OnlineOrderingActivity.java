/*
 * Shows online ordering in a web view reached with a reduced-scope access token. On first creation
 * it builds a POST to the v15 access_tokens/downgrades endpoint asking for a token limited to the
 * create_orders permission. It starts that request through LevelUpWorkerFragment with
 * OnlineOrderingActivity$DowngradeAccessTokenCallback. That callback formats the downgraded token
 * into the online ordering URL and adds a WebViewLoadingFragment to the content container. The
 * menu layout is reused for this screen.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meldelia.levelup.core.model.Permission;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.AccessTokenRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import java.util.Arrays;
import java.util.Collection;

/**
 * Displays online ordering in a web view.
 */
public final class OnlineOrderingActivity extends BaseDrawerActivity {

    /**
     * Only the keyname "create_orders" goes into the request body; the description is not sent.
     */
    private static final Permission createOrdersPermission =
            new Permission(
                    "Create orders through ExampleApp", "create_orders"); //$NON-NLS-1$ //$NON-NLS-2$

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_menu);
        setTitle(StringResourceIds.levelup_title_online_ordering);

        // Guarded so that recreating the activity does not send a second downgrade request.
        if (null == savedInstanceState) {
            /*
             * Downgrade the access token before it is passed to the web page.
             */

            final AbstractRequestFactory requestFactory =
                    new AccessTokenRequestFactory(this,
                            new AccessTokenCacheRetriever());

            // A one-element list; adding permissions here widens the scope of the downgraded
            // token.
            final Collection<Permission> permissions =
                    CoreUtils.checkNotNull(Arrays.asList(createOrdersPermission));

            final JsonObject requestJson = new JsonObject();
            final JsonObject accessTokenJson = new JsonObject();
            final JsonArray permissionKeynames = new JsonArray();

            // Produces {"access_token":{"permission_keynames":["create_orders"]}} for the single
            // permission.
            for (final Permission permission : permissions) {
                permissionKeynames.add(new JsonPrimitive(permission.getKeyname()));
            }

            accessTokenJson.add("permission_keynames", permissionKeynames); //$NON-NLS-1$
            requestJson.add("access_token", accessTokenJson); //$NON-NLS-1$

            // The factory serves only as a source of the context and the cached access-token
            // retriever, which signs the request with the current token.
            final LevelUpRequest downgradeRequest =
                    new LevelUpRequest(
                            requestFactory.context,
                            HttpMethod.POST,
                            "v15", //$NON-NLS-1$
                            "access_tokens/downgrades", //$NON-NLS-1$
                            null,
                            new JsonElementRequestBody(requestJson),
                            requestFactory.accessTokenRetriever);

            final OnlineOrderingActivity$DowngradeAccessTokenCallback downgradeCallback =
                    new OnlineOrderingActivity$DowngradeAccessTokenCallback(
                            downgradeRequest);
            // The callback is constructed around the request it handles.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(),
                    downgradeRequest, downgradeCallback);
        }
    }
}
