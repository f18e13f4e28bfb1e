package com.meldelia.levelup.core.ui.view;

import android.support.v4.util.LruCache;

/**
 * An in-memory cache of the images of the most recently used codes.
 */
public final class CodeCache {

    /**
     * The number of codes kept: the current code and its tip variants.
     */
    private static final int MAX_CODES = 16;

    /**
     * The images by code.
     */
    private final LruCache<String, QrCodeBitmap> mCache =
            new LruCache<String, QrCodeBitmap>(MAX_CODES);

    /**
     * @param code the code.
     * @return the image of the code, or null if it is not cached.
     */
    public QrCodeBitmap get(final String code) {
        // This returns null both for a code never cached and for one evicted. A null code makes
        // LruCache throw.
        return mCache.get(code);
    }

    /**
     * @param code the code.
     * @param bitmap the image of the code.
     */
    public void put(final String code, final QrCodeBitmap bitmap) {
        // Beyond 16 entries the least recently used image is evicted. A null code or bitmap makes
        // LruCache throw.
        mCache.put(code, bitmap);
    }
}
