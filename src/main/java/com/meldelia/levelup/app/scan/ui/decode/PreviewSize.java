package com.meldelia.levelup.app.scan.ui.decode;

/**
 * Describes a camera preview size with some handy scoring information.
 */
public final class PreviewSize {

    /**
     * The area of the camera preview this size represents.
     */
    public final int area;

    /**
     * The delta between this preview's aspect ratio and the screen it is being drawn on.
     */
    public final float ratioDelta;

    /**
     * The difference between this preview's width plus height and the screen's, in pixels.
     */
    final int resolutionDelta;

    /**
     * The width of this preview.
     */
    public final int width;

    /**
     * The height of this preview.
     */
    public final int height;

    /**
     * Constructor.
     * 
     * @param width width in pixels of the camera preview.
     * @param height height in pixels of the camera preview.
     * @param screenWidth width in pixels of the screen the camera preview will be drawn on.
     * @param screenHeight height in pixels of the screen the camera preview will be drawn on.
     */
    public PreviewSize(final int width,
            final int height,
            final int screenWidth,
            final int screenHeight) {

        this.width = width;
        this.height = height;
        area = width * height;

        // To measure the difference between the two aspect ratios, we compare the screen's ratio
        // against the preview's ratio both ways round and keep the smaller of the two, since we
        // could be either portrait or landscape.
        final float screenRatio = (float) screenWidth / (float) screenHeight;
        // Both ratios are inverted on purpose so that a landscape preview can match a portrait
        // screen. For a 640x480 preview on a 720x1280 screen, 0.5625 vs 0.75 gives a delta of
        // 0.1875.
        final float previewRatioNormal = (float) height / (float) width;
        final float previewRatioFlipped = (float) width / (float) height;

        final float delta1 = Math.abs(screenRatio - previewRatioNormal);
        final float delta2 = Math.abs(screenRatio - previewRatioFlipped);

        ratioDelta = Math.min(delta1, delta2);

        // Delta in absolute resolution.
        resolutionDelta = width + height - (screenWidth + screenHeight);
    }

    @Override
    public String toString() {
        return String.format(
                "PreviewSize [mWidth=%s, mHeight=%s, mRatioDelta=%s, mResolutionDelta=%s]", width,
                height, ratioDelta, resolutionDelta);
    }

}
