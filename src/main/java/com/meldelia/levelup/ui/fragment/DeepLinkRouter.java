package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Dispatches {@code Uri}s to {@link DeepLinkHandler}s, based on their {@linkplain #hostKeyOf(Uri)
 * host key}.
 */
final class DeepLinkRouter {

    /** List of hosts and handlers. */
    private final HashMap<String, DeepLinkHandler> handlers = new HashMap<String, DeepLinkHandler>();

    /** Context associated with this router. */
    private final Context context;

    /**
     * Construct with the {@code context} which the deeplink {@link Uri}s will be handled with.
     *
     * @param ctx context to use for all handled deep links.
     */
    DeepLinkRouter(final Context ctx) {
        context = ctx;
    }

    /**
     * Register {@code handler} for the given {@code hostId}.
     * @param hostId host {@code id} for the deep link host.
     * @param handler handler to invoke for deep links which use the given host.
     */
    public void register(final int hostId, final DeepLinkHandler handler) {
        // Hosts are lower-cased with Locale.US, the same way hostKeyOf does it, so keys match on
        // any device locale (Turkish dotted I, for example).
        final String host = context.getString(hostId).toLowerCase(Locale.US);

        // Each host may have only one handler, and two resource strings that lower-case to the
        // same host also throw here.
        if (handlers.containsKey(host)) {
            throw new IllegalArgumentException("Handler already registered for this host.");
        }

        handlers.put(host, handler);
    }

    /**
     * Dispatch {@code intent} to an appropriate handler, based on its {@code Uri}.
     * If the handler throws a {@link DeepLinkException}, this router will return {@code false}.
     * @param intent intent to use to determine which handler to dispatch to.
     * @return {@code true} if this router could route the intent, {@code false} otherwise.
     */
    public boolean dispatch(final Intent intent) {
        final Uri data = intent.getData();
        String hostKey = null;

        // An intent with no data has no host key and is reported as not handled.
        if (null != data) {
            hostKey = hostKeyOf(data);
        }

        boolean handled = false;

        if (null != hostKey) {
            final DeepLinkHandler handler = handlers.get(hostKey);

            if (null != handler) {
                try {
                    final Uri deepLinkData = intent.getData();
                    // Handlers receive Uri.EMPTY in place of a null URI.
                    handler.handle((null == deepLinkData) ? Uri.EMPTY : deepLinkData, intent);
                    // This is set only when handle returns normally; a DeepLinkException or an
                    // unregistered host leaves the result false.
                    handled = true;
                } catch (final DeepLinkException e) {
                    // The deep link could not be handled.
                }
            }
        }

        return handled;
    }

    /**
     * Determine the key which can be used to lookup the {@linkplain #register(int,
     * DeepLinkHandler) registered} {@link DeepLinkHandler}.
     * @param uri the URI which has been delivered to the handler.
     * @return an internal (host) key for the given {@code uri}.
     */
    static String hostKeyOf(final Uri uri) {
        String host = null;

        // A relative URI has no host, so its first path segment becomes the key: "abc/def" gives
        // "abc". An empty path gives null.
        if (uri.isRelative()) {
            final List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                host = segments.get(0);
            }
        } else {
            host = uri.getHost();
        }

        if (null != host) {
            host = host.toLowerCase(Locale.US);
        }

        return host;
    }
}
