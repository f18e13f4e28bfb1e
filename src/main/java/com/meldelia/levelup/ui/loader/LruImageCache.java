package com.meldelia.levelup.ui.loader;

import android.graphics.Bitmap;

/**
 * Image cache keyed by URL.
 */
public final class LruImageCache implements com.a.a.a.r {
    private final android.support.v4.util.f<String, Bitmap> cache =
            new android.support.v4.util.f<String, Bitmap>();

    @Override
    public Bitmap a(final String url) {
        // Lookup by URL.
        return cache.a(url);
    }

    @Override
    public void a(final String url, final Bitmap bitmap) {
        // Stores the bitmap under its URL.
        cache.a(url, bitmap);
    }
}
