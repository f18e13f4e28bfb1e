package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.util.ShareIntentResolver;

/**
 * An internal fragment that uses its onActivityCreated method to propagate the calling activity's
 * Facebook share content.
 */
public final class FacebookSharingFragment extends Fragment {

    /**
     * @see #setShareContent
     */
    /* package */static final String SHARE_DESCRIPTION_ARG = FragmentArgKeys.argumentKey(
            FacebookSharingFragment.class, "shareDescription");

    /**
     * @see #setShareContent
     */
    /* package */static final String SHARE_URL_ARG = FragmentArgKeys.argumentKey(
            FacebookSharingFragment.class, "shareUrl");

    /**
     * Sets the contents to be shared to Facebook by this fragment.
     *
     * @param args object to which to set the fragment arguments.
     * @param shareUrl the URL to be shared.
     * @param description the sentence or two that accompanies the share.
     */
    public void setShareContent(final Bundle args, final String shareUrl,
            final String description) {
        // The bundle is set as the arguments before it is filled, so the puts land in the
        // fragment's own arguments.
        super.setArguments(args);

        args.putString(SHARE_URL_ARG, shareUrl);
        args.putString(SHARE_DESCRIPTION_ARG, description);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        final Bundle arguments = getArguments();
        // Failing at attach time surfaces a missing URL before onActivityCreated dereferences it.
        if ((null == arguments)
                || (!arguments.containsKey(SHARE_URL_ARG))) {
            throw new IllegalArgumentException("Fragment arguments must contain a share URL.");
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Context context = getActivity();
        final String shareUrl = CoreUtils
                .requireNonNull(getArguments().getString(SHARE_URL_ARG));

        // Either failure to start the intent is swallowed, so the fragment is still removed below.
        try {
            /*
             * We make an attempt to invoke the Facebook app's share functionality if available
             * before falling back to using a web intent with a facebook.com/sharer/sharer.php URL.
             */
            Intent shareIntent = ShareIntentResolver.resolveActivityIntent(context,
                    "com.facebook.katana.activity.composer.ImplicitShareIntentHandler",
                    new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT)
                            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareUrl));

            // With no matching native handler, the web sharer page gets the URL as its "u" query
            // parameter, which the builder encodes.
            if (null == shareIntent) {
                final Uri.Builder uriBuilder = Uri.parse("https://www.facebook.com/sharer/sharer.php")
                        .buildUpon();
                uriBuilder.appendQueryParameter("u", shareUrl);

                shareIntent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
            }
            context.startActivity(shareIntent);
        } catch (final SecurityException e) {
            // No-op, can't start the intent.
        } catch (final ActivityNotFoundException e) {
            // No-op, can't start the intent
        }

        // The fragment removes itself once the share has been attempted; it has no view or later
        // work.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
