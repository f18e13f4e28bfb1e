/*
 * Shows a live camera preview inside a single SurfaceView child, picking a preview size and
 * keeping its aspect ratio on screen. A call to setCamera hands the camera to CameraHelper and
 * requests layout. onMeasure then picks a supported size into mPreviewSize, and onLayout centers
 * the child at that size's aspect ratio and calls startPreview. startPreview reads the
 * surface-ready flag that SurfaceHolderCallback sets, so the preview only starts once the surface
 * exists and a size has been chosen, and it stops when the surface goes away.
 */
package com.meldelia.levelup.app.scan.ui.camera2;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.app.scan.ui.decode.PreviewSize;
import com.meldelia.levelup.app.scan.ui.decode.PreviewSizeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A basic camera preview view.
 */
public final class CameraPreview extends ViewGroup {
    /**
     * The camera helper.
     */
    private final CameraHelper mHelper = new CameraHelper();

    /**
     * The Surface Holder.
     */
    private final SurfaceHolder mHolder;

    /**
     * Callback for the surface holder.
     */
    private final SurfaceHolderCallback mCallback = new SurfaceHolderCallback(this);

    /**
     * The current preview size.
     */
    private Camera.Size mPreviewSize;

    /**
     * Constructor.
     *
     * @param context the context
     */
    public CameraPreview(final Context context) {
        super(context);

        final SurfaceView surfaceView = new SurfaceView(context);
        // The SurfaceView is the only child, so onLayout can take child 0 as the surface.
        addView(surfaceView);

        mHolder = surfaceView.getHolder();
        // surfaceChanged sets the ready flag and requests layout, which reaches startPreview
        // through onLayout.
        mHolder.addCallback(mCallback);

        /*
         * Deprecated setting for older Android versions.
         */
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            // Push buffers are set only on API level 11 and below.
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        // resolveSize returns pixel sizes rather than measure specs, despite these names; size
        // selection works in pixels.
        final int widthMeasureSpec = resolveSize(getSuggestedMinimumWidth(), widthSpec);
        final int heightMeasureSpec = resolveSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        final List<Camera.Size> prevSizes = mHelper.mSupportedPreviewSizes;
        final Camera camera = mHelper.mCamera;

        // Without a camera, no size is chosen and mPreviewSize keeps whatever value it already
        // had.
        if (null == prevSizes || null == camera) {
            return;
        }

        // A zero-sized measure pass skips selection.
        if (widthMeasureSpec <= 0) {
            return;
        }
        if (heightMeasureSpec <= 0) {
            return;
        }

        final Camera.Parameters params = camera.getParameters();

        final List<PreviewSize> sortedSizes = new ArrayList<PreviewSize>();
        // Reads the supported sizes fresh from the camera parameters instead of the helper's
        // cached list.
        for (final Camera.Size prevSize : params.getSupportedPreviewSizes()) {
            if (prevSize.height == 0) {
                continue;
            }
            final PreviewSize size =
                    new PreviewSize(prevSize.width, prevSize.height, widthMeasureSpec, heightMeasureSpec);
            sortedSizes.add(size);
        }
        // Both selection passes below take the first match in this comparator order.
        Collections.sort(sortedSizes, new PreviewSizeComparator());

        /*
         * Prefer the first size within the area bounds whose aspect ratio is
         * close enough to the view's.
         */
        boolean hasSize = false;
        for (final PreviewSize size : sortedSizes) {
            // Accepts areas from 76,800 (320x240) to 480,000 (800x600) pixels inclusive; 640x480 =
            // 307,200 passes, 1280x720 = 921,600 is skipped.
            if (size.area < (320 * 240) || size.area > (800 * 600)) {
                continue;
            }

            // Accepts a ratio delta of 0.01 or less.
            if (Float.compare(.01f, size.ratioDelta) >= 0) {
                mPreviewSize = camera.new Size(size.width, size.height);
                hasSize = true;
                break;
            }
        }

        /*
         * Otherwise take the first size larger than the minimum area.
         */
        if (!hasSize) {
            for (final PreviewSize size : sortedSizes) {
                // The fallback has no upper bound on area and needs strictly more than 76,800
                // pixels.
                if (size.area > (320 * 240)) {
                    mPreviewSize = camera.new Size(size.width, size.height);
                    hasSize = true;
                    break;
                }
            }

            if (!hasSize) {
                // We absolutely have to choose something.
                mPreviewSize = params.getPreviewSize();
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // The child is repositioned only when bounds change, but startPreview runs on every layout
        // pass.
        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);

            final int width = right - left;
            final int height = bottom - top;

            int rawWidth;
            int rawHeight;
            if (null != mPreviewSize) {
                // In a portrait view the preview's width and height are swapped, treating the
                // preview as rotated.
                if (width < height) {
                    rawWidth = mPreviewSize.height;
                    rawHeight = mPreviewSize.width;
                } else {
                    rawWidth = mPreviewSize.width;
                    rawHeight = mPreviewSize.height;
                }
            } else {
                // With no preview size the view's own ratio is used, so the child fills the view.
                rawWidth = width;
                rawHeight = height;
            }

            // Cross-multiplies to compare rawWidth/rawHeight with width/height without division;
            // view 1080x1920 with preview 640x480 gives raw 480x640, wantedWidth 921,600 and
            // wantedHeight 691,200.
            final int wantedWidth = rawWidth * height;
            final int wantedHeight = rawHeight * width;
            if (wantedHeight > wantedWidth) {
                // The preview is narrower than the view, so the child keeps full height and is
                // centered horizontally; rawHeight is nonzero here because wantedHeight exceeds
                // wantedWidth.
                final int newWidth = (wantedWidth) / rawHeight;
                final int newLeft = (width - newWidth) / 2;
                final int newTop = 0;
                child.layout(newLeft, newTop, (newWidth + width) / 2, newTop + height);
            } else {
                // In the 1080x1920 example newHeight is 691,200 / 480 = 1440, newTop is 240, and
                // the child spans 240 to 1680 vertically.
                final int newHeight = rawWidth == 0 ? height : (wantedHeight) / rawWidth;
                final int newTop = (height - newHeight) / 2;
                final int newLeft = 0;
                child.layout(newLeft, newTop, newLeft + width, (newHeight + height) / 2);
            }
        }

        // CameraHelper ignores the call when it has no camera or the preview is already running.
        startPreview();
    }

    /**
     * Sets the camera for the preview to use.
     *
     * @param camera the camera. can be {@code null}.
     */
    public void setCamera(final Camera camera) {
        mHelper.setCamera(camera);
        // The layout pass chooses a size for the new camera and then starts the preview; with
        // null, the helper has already stopped the preview.
        requestLayout();
    }

    /**
     * Starts the preview if the surface is ready and a preview size is chosen; stops it if the surface is not ready.
     */
    void startPreview() {
        if (mCallback.mIsSurfaceReady) {
            if (null != mPreviewSize) {
                final SurfaceHolder holder = mHolder;
                final int width = mPreviewSize.width;
                final int height = mPreviewSize.height;
                mHelper.startPreview(holder, width, height);
            }
        } else {
            // Also reached from surfaceDestroyed after the flag is cleared, so the preview stops
            // with its surface.
            mHelper.stopPreview();
        }
    }
}
