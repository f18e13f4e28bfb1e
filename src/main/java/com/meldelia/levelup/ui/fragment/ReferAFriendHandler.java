/*
 * Handles a deep link by opening the refer-a-friend screen with a back stack. The URI and intent
 * are ignored, so every link routed to this handler has the same result.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ActivityNavigator;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Starts the refer a friend activity.
 */
final class ReferAFriendHandler implements DeepLinkHandler {

    /** Owning fragment. */
    final DeepLinkFragment fragment;

    /** Construct with the owning fragment. */
    ReferAFriendHandler(final DeepLinkFragment owner) {
        fragment = owner;
    }

    @Override
    public void handle(final Uri uri, final Intent data) {
        // The target activity is resolved from a string resource by IntentFactory, and
        // startActivityWithBackStack builds the stack behind it.
        ActivityNavigator.startActivityWithBackStack(fragment.getActivity(),
                IntentFactory.createIntentForResource(fragment.getActivity(),
                        R.string.levelup_activity_refer_a_friend));
    }
}
