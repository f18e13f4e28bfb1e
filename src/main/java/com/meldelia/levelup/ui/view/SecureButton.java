package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * {@link Button} that can be notified if a {@linkplain
 * android.view.View#setFilterTouchesWhenObscured(boolean) suspicious touch} has occured.
 */
public final class SecureButton extends Button {

    /**
     * A listener to be notified when a touch event is "suspicious"
     */
    SuspiciousTouchListener suspiciousTouchListener = null;

    /**
     * Delegating constructor.
     *
     * @param context the context to create the view in.
     */
    public SecureButton(final Context context) {
        super(context);
    }

    /**
     * Delegating constructor.
     *
     * @param context to parse resources from.
     * @param attrs   to parse resources from.
     */
    public SecureButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegating constructor.
     *
     * @param context      to parse resources from.
     * @param attrs        to parse resources from.
     * @param defStyleAttr to parse resources from.
     */
    public SecureButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Will check the touch event and notify {@link #suspiciousTouchListener} (if not null)
     * when a suspicious touch goes down. Suspicious touches are not dispatched.
     *
     * @param event the touche event to be checked.
     * @return false if the touch was suspicious, otherwise the result of
     *         super.onFilterTouchEventForSecurity.
     */
    @Override
    public final boolean onFilterTouchEventForSecurity(final MotionEvent event) {
        final boolean handleTouch;
        // A touch that arrived while another window covered this one is treated as suspicious.
        if ((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
            // Copied to a local so a listener swapped during the call is read once and not
            // null-checked separately from its use.
            final SuspiciousTouchListener listener = suspiciousTouchListener;
            // The listener fires only on ACTION_DOWN, so one obscured gesture notifies once rather
            // than on every move.
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onSuspiciousTouch();
            }
            // don't propagate the suspicious event
            handleTouch = false;
        } else {
            // just propagate this event as usual
            handleTouch = super.onFilterTouchEventForSecurity(event);
        }
        return handleTouch;
    }

    /**
     * Specifies a {@link SuspiciousTouchListener} to be notified when
     * onFilterTouchEventForSecurity detects a suspicious touch event.
     *
     * @param listener specified listener for this event
     */
    public final void setOnSuspiciousTouchListener(
            final SuspiciousTouchListener listener) {
        suspiciousTouchListener = listener;
    }
}
