package com.meldelia.levelup.ui.fragment.interstitial;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.Interstitial;

/**
 * Creates the fragment that shows an {@link Interstitial}, by its type. Only the types that need
 * nothing beyond the interstitial's title and description are supported: {@value #TYPE_GENERIC}
 * and {@value #TYPE_NO_ACTION}.
 */
public final class InterstitialFragmentFactory {

    /**
     * Type of an interstitial that shows a message with a callout.
     */
    public static final String TYPE_GENERIC = "generic";

    /**
     * Type of an interstitial that shows a message only.
     */
    public static final String TYPE_NO_ACTION = "no_action";

    /**
     * @param context the context.
     * @param interstitial the interstitial.
     * @return true if a fragment can show the interstitial.
     */
    public static boolean isSupported(final Context context, final Interstitial interstitial) {
        // context is not read. Support depends only on the type string, and a null type is
        // unsupported.
        return TYPE_GENERIC.equals(interstitial.getType())
                || TYPE_NO_ACTION.equals(interstitial.getType());
    }

    /**
     * @param context the context.
     * @param interstitial the interstitial, which must be {@linkplain #isSupported supported}.
     * @param orderUuid the UUID of the order the interstitial belongs to, which the supported
     *        types do not need.
     * @return the fragment that shows the interstitial.
     * @throws IllegalArgumentException if the interstitial is not supported.
     */
    public static Fragment create(final Context context, final Interstitial interstitial,
            final String orderUuid) {
        // The check is repeated so a caller that skips isSupported fails here instead of getting a
        // fragment that cannot show the type.
        if (!isSupported(context, interstitial)) {
            throw new IllegalArgumentException("Unsupported interstitial type: "
                    + interstitial.getType());
        }

        // Both supported types share one fragment class, which picks its default title by type.
        final MessageInterstitialFragment fragment = new MessageInterstitialFragment();
        // Each fragment gets a new Bundle, so instances never share arguments.
        fragment.putInterstitial(new Bundle(), interstitial);

        return fragment;
    }
}
