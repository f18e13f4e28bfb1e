package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} which has a "propertyName" attribute, a clip rectangle with setters
 * corresponding to the property names used for wipes, and custom "drawing" with {@link
 * #onDraw(Canvas)} which uses the clip rectangle.
 */
public final class LoyaltyProgressWipeImageView extends ImageView {

    /**
     * Property name of image view, used as wipe property name.
     */
    private String mPropertyName = null;

    /**
     * A rectangle specifying the area which should be drawn, i.e. everything outside of this
     * rectangle will be clipped out.
     */
    private final Rect mClipRect = new Rect();

    /**
     * Constructor needed for inflation from XML.
     *
     * @param context the context to create the view in.
     */
    public LoyaltyProgressWipeImageView(final Context context) {
        super(context);
        readPropertyName(null);
    }

    /**
     * Constructor needed for inflation from XML.
     *
     * @param context the context to create the view in.
     * @param attrs   used to read android:propertyName.
     */
    public LoyaltyProgressWipeImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readPropertyName(attrs);
    }

    /**
     * Constructor needed for inflation from XML.
     *
     * @param context      the context to create the view in.
     * @param attrs        used to read android:propertyName.
     * @param defStyleAttr the default style to apply to this view.
     */
    public LoyaltyProgressWipeImageView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readPropertyName(attrs);
    }

    /**
     * Helper method to read the "android:propertyName" attribute from XML.
     *
     * @param attrs parsed from XML.
     */
    private void readPropertyName(final AttributeSet attrs) {
        if (attrs != null) {
            // Reads the attribute in the Android namespace; it stays null when the XML does not
            // set it.
            mPropertyName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                            "propertyName");
        }
    }

    /**
     * Override onDraw and add clipping.
     *
     * @param canvas the canvas on which the background will be drawn.
     */
    @Override
    protected final void onDraw(final Canvas canvas) {
        // Clipping must come before super.onDraw so the image draw is restricted; mClipRect starts
        // empty, so nothing shows until a fill setter runs.
        canvas.clipRect(mClipRect);
        super.onDraw(canvas);
    }

    /**
     * @return property name as specified in XML or "fillFromBottom" if unspecified
     */
    public final String getPropertyName() {
        // The default matches the setter name setFillFromBottom, so an animation targeting this
        // property falls back to the bottom wipe.
        return (mPropertyName == null) ? "fillFromBottom" : mPropertyName;
    }

    /**
     * Allows the {@link ImageView} to wipe from top to bottom.
     *
     * @param animatedValue the filled fraction, from 0.0 (hidden) to 1.0 (filled).
     */
    public final void setFillFromTop(final float animatedValue) {
        // The clip rectangle is computed from the current size, so calls made before layout (width
        // and height 0) clip everything until called again after measurement.
        final int width = this.getWidth();
        final int height = this.getHeight();
        // Despite the name this is a pixel count, not a percentage: with height 200 and
        // animatedValue 0.25, it is 150.
        final int bottomPercentage = (int) ((1.0f - animatedValue) * height);
        // L -> R, B -> T
        mClipRect.set(0, height - bottomPercentage, width, 0);
        invalidate();
    }

    /**
     * Allows the {@link ImageView} to wipe from bottom to top.
     *
     * @param animatedValue the filled fraction, from 0.0 (hidden) to 1.0 (filled).
     */
    public final void setFillFromBottom(final float animatedValue) {
        final int width = this.getWidth();
        final int height = this.getHeight();
        // Pixel count of the hidden top band: with height 200 and animatedValue 0.25 the top edge
        // is 150, leaving the bottom 50 pixels visible.
        final int topPercentage = (int) ((1.0f - animatedValue) * height);
        // L -> R, T -> B
        mClipRect.set(0, topPercentage, width, height);
        invalidate();
    }

    /**
     * Allows the {@link ImageView} to wipe from left to right.
     *
     * @param animatedValue the filled fraction, from 0.0 (hidden) to 1.0 (filled).
     */
    public final void setFillFromLeft(final float animatedValue) {
        final int width = this.getWidth();
        final int height = this.getHeight();
        final int rightPercentage = (int) ((1.0f - animatedValue) * width);
        // B -> T, R -> L
        mClipRect.set(0, height, width - rightPercentage, 0);
        invalidate();
    }

    /**
     * Allows the {@link ImageView} to wipe from right to left.
     *
     * @param animatedValue the filled fraction, from 0.0 (hidden) to 1.0 (filled).
     */
    public final void setFillFromRight(final float animatedValue) {
        final int width = this.getWidth();
        final int height = this.getHeight();
        final int leftPercentage = (int) ((1.0f - animatedValue) * width);
        // B -> T, L -> R
        mClipRect.set(leftPercentage, height, width, 0);
        invalidate();
    }
}
