/*
 * Keeps recently used bitmaps in memory, keyed by the string Volley's ImageLoader passes, so
 * repeat image requests skip the network.
 */
package com.meldelia.levelup.ui.loader;

import android.graphics.Bitmap;

/**
 * Image cache keyed by URL.
 */
public final class LruImageCache implements com.android.volley.toolbox.ImageLoader.ImageCache {
    /**
     * sizeOf is not overridden, so the capacity of 20 counts entries, and the 21st distinct key
     * evicts the least recently used bitmap.
     */
    private final android.support.v4.util.LruCache<String, Bitmap> cache =
            new android.support.v4.util.LruCache<String, Bitmap>(20);

    @Override
    public Bitmap getBitmap(final String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
