package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meldelia.levelup.core.storage.provider.DeepLinkContract;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.intent.IntentChecker;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.ActivityNavigator;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * A worker fragment to handle actions identified by LevelUp deep links.
 */
public final class DeepLinkFragment extends AbstractContentFragment {

    /**
     * Loader ID for the deep link loader.
     */
    /* package */static final int LOADER_ID = IdGenerator.generateViewId();

    /**
     * Utility to route a deep link.
     */
    /* package */DeepLinkRouter router;

    /**
     * Stores the intent's data string and starts the claim activity.
     *
     * @param activity the running activity.
     * @param intent the deep link intent.
     */
    /* package */static void storeDeepLinkAndClaim(final Activity activity, final Intent intent) {
        // A null or empty data string stores nothing and starts no claim screen, so the caller
        // gets no visible result for such an intent.
        final String dataString = intent.getDataString();

        if (!TextUtils.isEmpty(dataString)) {
            // The link is stored before the claim activity starts, so that screen can read it back
            // through the provider.
            activity.getContentResolver().insert(DeepLinkContract.getContentUri(activity),
                    DeepLinkContract.getContentValues(CoreUtils.requireNonNull(dataString)));
            ActivityNavigator.startActivityWithBackStack(activity,
                    IntentFactory.create(activity, StringResourceIds.levelup_activity_claim));
        }
    }

    /**
     * Routes the hosting activity's intent and finishes the activity.
     *
     * @param fragment the fragment whose router is used.
     */
    /* package */static void routeActivityIntent(final DeepLinkFragment fragment) {
        // Only valid while the fragment is attached; a detached fragment fails here rather than
        // routing.
        final Activity activity = CoreUtils.requireNonNull(fragment.getActivity());
        final Intent intent = CoreUtils.requireNonNull(activity.getIntent());

        // The intent is checked before routing, so the router only sees intents that passed this
        // check.
        IntentChecker.check(intent);
        fragment.router.dispatch(intent);
        // The host activity finishes right after routing; it exists only to dispatch the link.
        activity.finish();
    }

    /**
     * Tells the user that a login is required, starts the code screen and finishes the activity.
     *
     * @param fragment the fragment handling the deep link.
     */
    /* package */static void showLoginRequired(final DeepLinkFragment fragment) {
        final Activity activity = CoreUtils.requireNonNull(fragment.getActivity());

        // A long toast is used because the activity finishes straight away and the message must
        // outlive it.
        Toast.makeText(activity,
                fragment.getString(StringResourceIds.levelup_app_link_login_required),
                Toast.LENGTH_LONG).show();
        ActivityNavigator.startActivityWithBackStack(activity,
                IntentFactory.create(activity, StringResourceIds.levelup_activity_code_screen));
        activity.finish();
    }

    /**
     * @param context the running context.
     * @param uri any URI (possibly not a LevelUp deep link.)
     * @return whether this URI has one of the handled deep link hosts.
     */
    public static boolean isDeepLinkHost(final Context context, final Uri uri) {
        // Each host compared below must match a handler registered in onCreate, or a link reported
        // as handled would have no handler to route it.
        final String host = DeepLinkRouter.hostKeyOf(uri);

        return context
                .getString(StringResourceIds.levelup_app_url_host_campaign_lowercase)
                .equals(host)
                || context.getString(StringResourceIds.levelup_app_url_host_gift_card_order).equals(
                        host)
                || context.getString(StringResourceIds.levelup_app_url_host_pay).equals(host)
                || context.getString(StringResourceIds.levelup_app_url_host_refer_a_friend).equals(
                        host);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is used so the router does not hold on to the activity.
        router = new DeepLinkRouter(getActivity().getApplicationContext());

        // The four hosts registered here must stay in step with the list in isDeepLinkHost.
        router.register(StringResourceIds.levelup_app_url_host_campaign_lowercase,
                new DeepLinkIntentHandler(this));
        router.register(StringResourceIds.levelup_app_url_host_gift_card_order,
                new GiftCardDeepLinkHandler(this));
        router.register(StringResourceIds.levelup_app_url_host_pay,
                new DeepLinkCodeScreenHandler(this));
        router.register(StringResourceIds.levelup_app_url_host_refer_a_friend,
                new ReferAFriendHandler(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return CoreUtils.requireNonNull(inflater.inflate(
                Layout.levelup_fragment_deep_link, container, false));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The content stays hidden because this fragment only shows a progress state while the
        // loader works.
        setContentShown(false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader starts in onActivityCreated because its callbacks reach the activity through
        // the fragment.
        getLoaderManager().initLoader(LOADER_ID, null,
                new DeepLinkCountLoaderCallbacks(this, (byte) 0));
    }
}
