package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView that doesn't consume any horizontal drag events.
 */
public final class HorizontalScrollFriendlyListView extends ListView {
    /**
     * The scroll direction constant meaning we are scrolling normally.
     */
    private static final int SCROLL_DIRECTION_NORMAL = 0;

    /**
     * The scroll direction constant meaning we are scrolling horizontally.
     */
    private static final int SCROLL_DIRECTION_HORIZONTAL = 1;

    /**
     * The scroll direction constant meaning we are scrolling vertically.
     */
    private static final int SCROLL_DIRECTION_VERTICAL = -1;

    /**
     * The last X coordinate the user touched the screen.
     */
    private float lastX;

    /**
     * The last Y coordinate the user touched the screen.
     */
    private float lastY;

    /**
     * The direction in which we're currently scrolling (see `SCROLL_DIRECTION_*` for possible
     * values).
     */
    private int scrollDirection = SCROLL_DIRECTION_NORMAL;

    /**
     * The scaled {@code ViewConfiguration} touch slop for the view configuration.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * Constructs a new `HorizontalScrollFriendlyListView` instance.
     * 
     * @param context
     *            the `Context` for the `View` (used for styles, resources, etc).
     * @param attrs
     *            the `AttributeSet` for the `View` (also used for styles, etc).
     */
    public HorizontalScrollFriendlyListView(final Context context, final AttributeSet attrs) {
        // touchSlop is set by a field initializer, which runs after super and therefore after
        // getContext is available.
        super(context, attrs);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ListView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        /*
         * Even if the vertical scroll _threshold_ hasn't been met, pass events to the superclass'
         * implementation. That way, we handle scroll velocity, overscroll states, etc., properly.
         */
        return super.onTouchEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ListView#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        boolean shouldUse = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each gesture starts undecided and is measured from the down point.
                scrollDirection = SCROLL_DIRECTION_NORMAL;

                lastY = event.getY();
                lastX = event.getX();

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Once a direction is chosen, it holds for the rest of the gesture: vertical
                // always intercepts, horizontal never does.
                if (scrollDirection == SCROLL_DIRECTION_VERTICAL) {
                    shouldUse = true;
                } else if (scrollDirection == SCROLL_DIRECTION_HORIZONTAL) {
                    shouldUse = false;
                } else {
                    final float y = event.getY();
                    // The int cast truncates. With a slop of 8, a move of 8.9 counts as 8 and does
                    // not pass.
                    final boolean yMoved = (int) Math.abs(y - lastY) > touchSlop;

                    final float x = event.getX();
                    final boolean xMoved = (int) Math.abs(x - lastX) > touchSlop;

                    shouldUse = yMoved;

                    // A tie goes to horizontal. If both axes pass the slop and |dy| <= |dx|, the
                    // list does not intercept.
                    final boolean xIsClaiming = yMoved && xMoved
                            && (int) Math.abs(y - lastY) <= (int) Math.abs(x - lastX);

                    if (xIsClaiming) {
                        shouldUse = false;
                    }

                    // If neither axis passed the slop, lastX and lastY are not updated, so the
                    // next move is measured again from the down point.
                    if (shouldUse) {
                        scrollDirection = SCROLL_DIRECTION_VERTICAL;
                        lastY = y;
                    } else if (xMoved) {
                        scrollDirection = SCROLL_DIRECTION_HORIZONTAL;
                        lastX = x;
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Reset so the next gesture decides afresh.
                scrollDirection = SCROLL_DIRECTION_NORMAL;
                break;
            }

            default: {
                // Do nothing.
            }
        }

        /*
         * We only use the event if the superclass wants it first.
         */
        return super.onInterceptTouchEvent(event) && shouldUse;
    }
}
