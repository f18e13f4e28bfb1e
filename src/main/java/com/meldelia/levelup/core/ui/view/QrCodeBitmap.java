package com.meldelia.levelup.core.ui.view;

import android.graphics.Bitmap;

/**
 * The image of a QR code, with the size and position of its top-left locator square.
 */
public final class QrCodeBitmap {

    /**
     * The image, one pixel per module.
     */
    private final Bitmap mBitmap;

    /**
     * The width of the locator square, in modules.
     */
    private final int mLocatorSquareSize;

    /**
     * The x of the left edge of the locator square, in modules.
     */
    private final int mLeftControlX;

    /**
     * @param bitmap the image, one pixel per module.
     * @param locatorSquareSize the width of the locator square, in modules.
     * @param leftControlX the x of the left edge of the locator square, in modules.
     */
    public QrCodeBitmap(final Bitmap bitmap, final int locatorSquareSize,
            final int leftControlX) {
        // The bitmap is stored as given, neither copied nor checked for null, so a caller that
        // draws on or recycles it changes what getBitmap() returns.
        mBitmap = bitmap;
        // Neither size nor position is range checked; zero or negative values are kept as passed.
        mLocatorSquareSize = locatorSquareSize;
        mLeftControlX = leftControlX;
    }

    /**
     * @return the image, one pixel per module.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * @return the width of the locator square, in modules.
     */
    public int getLocatorSquareSize() {
        return mLocatorSquareSize;
    }

    /**
     * @return the x of the left edge of the locator square, in modules.
     */
    public int getLeftControlX() {
        return mLeftControlX;
    }
}
