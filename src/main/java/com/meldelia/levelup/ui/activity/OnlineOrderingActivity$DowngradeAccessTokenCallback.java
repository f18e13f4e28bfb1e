package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractDowngradeAccessTokenCallback;
import com.meldelia.levelup.ui.fragment.WebViewLoadingFragment;

/**
 * Callback to handle the downgraded access token.
 */
class OnlineOrderingActivity$DowngradeAccessTokenCallback extends
        AbstractDowngradeAccessTokenCallback {

    /** CREATOR parcelable code. */
    public static final Parcelable.Creator<OnlineOrderingActivity$DowngradeAccessTokenCallback> CREATOR =
            creatorFor(OnlineOrderingActivity$DowngradeAccessTokenCallback.class);

    /**
     * Creates the callback for a downgrade request.
     * 
     * @param request The request to downgrade the access token.
     */
    public OnlineOrderingActivity$DowngradeAccessTokenCallback(final AbstractRequest request) {
        // The key comes from this class, so every instance shares one callback key.
        super(request, CoreUtils.getCallbackKey(OnlineOrderingActivity$DowngradeAccessTokenCallback.class));
    }

    /**
     * Creates the callback from a parcel.
     * 
     * @param parcel A parcel (such as the ones created by
     *        {@link #writeToParcel(android.os.Parcel, int)} to initialize
     *        the callback.
     */
    public OnlineOrderingActivity$DowngradeAccessTokenCallback(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void onAccessTokenDowngraded(final FragmentActivity activity,
            final AccessToken accessToken) {
        final WebViewLoadingFragment webViewLoadingFragment =
                new WebViewLoadingFragment();

        // Only the downgraded token is formatted into the online ordering URL, so the page never
        // receives the token used to request it.
        final String url =
                CoreUtils.format(activity
                        .getString(StringResourceIds.levelup_url_online_ordering),
                        accessToken.getAccessToken());

        webViewLoadingFragment.putArguments(new Bundle(), url,
                activity.getString(StringResourceIds.levelup_url_online_ordering_internal_prefix));

        // Whichever activity receives this callback must have levelup_activity_content in its
        // layout. The fragment is tagged with its class name.
        activity
                .getSupportFragmentManager()
                .beginTransaction()
                .add(ResourceIds.levelup_activity_content, webViewLoadingFragment,
                        webViewLoadingFragment.getClass().getName())
                .commit();
    }
}
