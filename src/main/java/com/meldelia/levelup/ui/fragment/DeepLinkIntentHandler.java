package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/**
 * Passes the deep link {@link Intent} to {@link DeepLinkFragment#storeDeepLinkAndClaim}.
 */
final class DeepLinkIntentHandler implements DeepLinkHandler {

    /** Owning fragment. */
    final DeepLinkFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    DeepLinkIntentHandler(final DeepLinkFragment owner) {
        fragment = owner;
    }

    @Override
    public void handle(final Uri uri, final Intent intent) {
        // The uri argument is not used; the incoming intent itself is passed on, together with the
        // owning activity.
        DeepLinkFragment.storeDeepLinkAndClaim(fragment.getActivity(), intent);
    }

}
