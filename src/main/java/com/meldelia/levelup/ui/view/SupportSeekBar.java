package com.meldelia.levelup.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.meldelia.levelup.core.util.ApiLevel;

/**
 * A {@link SeekBar} that provides support for a disabled, but visible thumb drawable, and
 * maps properly to discrete values. Useful if you want the seek bar to potentially jump
 * around.  Requires manual specification of the thumb drawable because the disabled drawable
 * needs to be visually distinct from the enabled thumb, and {@link SeekBar#getThumb()} is not
 * available on older API levels. Ideal for looks: use a drawable with 50% transparency.
 */
public final class SupportSeekBar extends SeekBar {
    /**
     * Whether the thumb is currently being dragged.
     */
    private boolean dragging;

    /**
     * X position compared against the touch slop when a move starts without dragging.
     */
    private float downX;

    /**
     * Distance a touch may move before it starts a drag.
     */
    private int touchSlop;

    /**
     * The thumb drawable, recorded here for API levels where {@link SeekBar#getThumb()} is not
     * available.
     */
    private Drawable thumbDrawable;

    /**
     * Delegating constructor.
     *
     * @param context context to parse attributes from.
     */
    public SupportSeekBar(final Context context) {
        super(context);
    }

    /**
     * Delegating constructor.
     *
     * @param context context to parse attributes from.
     * @param attrs   attributes to read thumb drawable from.
     */
    public SupportSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates and initializes a {@code SupportSeekBar} instance.
     *
     * @param context  context to parse attributes from.
     * @param attrs    attributes to read thumb drawable from.
     * @param defStyle style applied to underlying layout.
     */
    public SupportSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // touchSlop is set only in this constructor; the other two leave it 0, so any movement
        // starts a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void setThumb(final Drawable thumb) {
        super.setThumb(thumb);
        thumbDrawable = thumb;
    }

    @SuppressLint("NewApi")
    @Override
    public final Drawable getThumb() {
        final Drawable returnDrawable;
        // On Jelly Bean and later the platform getter is used; older levels use the copy kept by
        // setThumb.
        if (ApiLevel.isJellyBeanOrLater()) {
            returnDrawable = super.getThumb();
        } else {
            returnDrawable = thumbDrawable;
        }
        return returnDrawable;
    }

    /**
     * Equivalent to {@code getWidth() - getPaddingLeft() - getPaddingRight()}, i.e. the area
     * available for the thumb to be dragged.
     */
    public final int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        boolean handled = false;

        if (getMax() > 0) {
            // adjust touches by half a step
            final float halfStepSize = (float) Math.round(getAvailableWidth() / (float) getMax() / 2.0f);
            // This mutates the caller's event; the shifted location is what every branch below
            // sees.
            event.setLocation(event.getX() + halfStepSize, event.getY());
        }

        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    if (thumbDrawable != null) {
                        invalidate(thumbDrawable.getBounds());
                    }
                    // Dragging starts at once on down, so the touch-slop branch in ACTION_MOVE
                    // only runs if a move arrives without a preceding down; downX is never
                    // assigned and stays 0.
                    dragging = true;
                    // support dragging on touch down
                    seekToTouch(event);
                    disallowParentIntercept();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        seekToTouch(event);
                    } else {
                        final float x = event.getX();
                        if (Math.abs(x - downX) > touchSlop) {
                            setPressed(true);
                            if (thumbDrawable != null) {
                                invalidate(thumbDrawable.getBounds());
                            }
                            dragging = true;
                            seekToTouch(event);
                            disallowParentIntercept();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        seekToTouch(event);
                        dragging = false;
                        setPressed(false);
                    } else {
                        // support click
                        dragging = true;
                        seekToTouch(event);
                        dragging = false;
                    }
                    invalidate();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        setPressed(false);
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
            // Disabled bars return false, letting parents handle the touch.
            handled = true;
        }
        return handled;
    }

    /**
     * Sets the progress from the touch position, taking the padding into account.
     *
     * @param event MotionEvent
     */
    private void seekToTouch(final MotionEvent event) {
        final int width = getWidth();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int x = (int) event.getX(); // 0 - width

        final float scale;
        // Touches in the padding clamp to 0 or max progress.
        if (x < paddingLeft) {
            scale = 0.0f;
        } else if (x > width - paddingRight) {
            scale = 1.0f;
        } else {
            // subtract padding from both values & width
            scale = (x - (float) paddingLeft) / (width - paddingLeft - paddingRight);
        }

        // the minimum progress is zero
        final float progressScaled = 0.0f + scale * getMax();

        // Truncation, not rounding; the half-step shift in onTouchEvent compensates.
        final int progressRounded = (int) progressScaled;
        setProgress(progressRounded);
    }

    /**
     * Stops {@link #getParent()} from intercepting the touch events.
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
