package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/**
 * Handles a {@link Uri}.
 */
interface DeepLinkHandler {

    /**
     * Handle the given {@code uri}.
     *
     * @param uri the deep link URI, for reference by the handler.
     * @param data Intent for the callback to process.
     * @throws DeepLinkException if the {@code uri} can't be handled.
     */
    void handle(Uri uri, Intent data) throws DeepLinkException;
}
