package com.meldelia.levelup.core.ui.view;

/**
 * Binds a {@link CodeSource} to {@link LevelUpCodeView}s: gives the image of a code from its
 * {@link CodeCache}, or generates it off the main thread and caches it.
 */
public final class CodePresenter {

    /**
     * The source of the images.
     */
    private final CodeSource mCodeSource;

    /**
     * The cache of the images.
     */
    private final CodeCache mCodeCache;

    /**
     * @param codeSource the source of the images.
     * @param codeCache the cache of the images.
     */
    public CodePresenter(final CodeSource codeSource, final CodeCache codeCache) {
        mCodeSource = codeSource;
        mCodeCache = codeCache;
    }

    /**
     * Generates the image of a code in the background and caches it, unless it is cached.
     *
     * @param code the code.
     */
    public void prefetchCode(final String code) {
        if (null == mCodeCache.get(code)) {
            // With no view, the task only fills the cache.
            new CodeLoadTask(this, code, null).execute();
        }
    }

    /**
     * @param code the code.
     * @return the cached image of the code, or null if it is not cached.
     */
    /* package */QrCodeBitmap getCachedCode(final String code) {
        return mCodeCache.get(code);
    }

    /**
     * Gives the image of a code, generating and caching it on this thread if needed.
     *
     * @param code the code.
     * @return the image of the code.
     */
    /* package */QrCodeBitmap getCode(final String code) {
        // This runs on a task's background thread, or on the caller's thread when called from
        // setCode.
        QrCodeBitmap bitmap = mCodeCache.get(code);

        if (null == bitmap) {
            // This can be slow; it is the reason loads go through CodeLoadTask.
            bitmap = mCodeSource.encode(code);
            // A null image from the source would make the cache throw here.
            mCodeCache.put(code, bitmap);
        }

        return bitmap;
    }

    /**
     * Generates the image of a code in the background and gives it to a view.
     *
     * @param code the code.
     * @param view the view to show the image in.
     */
    /* package */void loadCode(final String code, final LevelUpCodeView view) {
        // This always starts a task, even if the image is cached. LevelUpCodeView checks the cache
        // before calling.
        new CodeLoadTask(this, code, view).execute();
    }
}
