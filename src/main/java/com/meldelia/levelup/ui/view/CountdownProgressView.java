package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meldelia.levelup.ui.ActionBarStyleAttrs;
import com.meldelia.levelup.ui.StyleableIds;

/** A view that displays a circular progress view with a countdown in the middle. */
public final class CountdownProgressView extends TextView {
    /**
     * Used to represent the progress of the arc.
     */
    private final ProgressArcShape arcDrawable = new ProgressArcShape();

    /**
     * A Rect for the full view.
     */
    private final Rect drawingRect = new Rect();

    /**
     * A Rect to hold the centered gravity position for the arc.
     */
    private final Rect gravityRect = new Rect();

    /**
     * Paint for styling the arc.
     */
    private final Paint sweepPaint;

    public CountdownCallback callback;

    /**
     * The sweep size of the arc.
     */
    private int sweepSize;

    /**
     * The angle for the arc of the progress bar.
     */
    private int angle;

    /**
     * Creates a new instance.
     * 
     * @param context The context from where the View is being inflated.
     */
    public CountdownProgressView(final Context context) {
        super(context);
        // The Paint must exist before initView, which sets its style and color. Each constructor
        // creates it because the field is final.
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView(context, null, 0);
    }

    /**
     * Creates a new instance.
     * 
     * @param context The context from where the View is being inflated.
     * @param attrs The attribute from XML.
     */
    public CountdownProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Passing the theme attribute as the default style lets a theme style this view when it is
        // inflated from XML.
        initView(context, attrs, ActionBarStyleAttrs.levelup_countdown_progress_view_style);
    }

    /**
     * Creates a new instance.
     * 
     * @param context The context from where the View is being inflated.
     * @param attrs The attribute from XML.
     * @param defStyle The base style for the View (defined in the theme)
     */
    public CountdownProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initView(context, attrs, defStyle);
    }

    /**
     * Initialize the view.
     * 
     * @param context The Context the view is running in, through which it can access the current
     *        theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style
     *        resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    private void initView(final Context context, final AttributeSet attrs, final int defStyle) {
        sweepPaint.setStyle(Paint.Style.FILL);

        // If the view is in edit mode (inside the ADT preview), we will want to
        // display
        // the fragment, so skip the logic below.
        if (!this.isInEditMode()) {
            // Retrieve the default style values from the theme.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    StyleableIds.CountdownProgressView, defStyle, 0);

            // recycle is in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            try {
                sweepPaint.setColor(typedArray.getColor(
                        StyleableIds.CountdownProgressView_sweepColor, Color.GRAY));

                // The fallback is 64 raw pixels, not density-scaled.
                sweepSize = typedArray.getDimensionPixelSize(
                        StyleableIds.CountdownProgressView_sweepSize, 64);

                // The arc is drawn inside a square sweepSize on each side, and onDraw centers that
                // square.
                arcDrawable.resize(sweepSize, sweepSize);
            } finally {
                typedArray.recycle();
            }
            // Otherwise, we are in edit mode and we can display preview values
        } else {
            // The preview uses half-transparent gray, because theme values are not read in edit
            // mode.
            sweepPaint.setColor(Color.argb(127, 127, 127, 127));

            // A sample size for edit mode.
            sweepSize = 64;
            arcDrawable.resize(sweepSize, sweepSize);

            setAngle(225);

            // A sample value.
            setCountdownValue(5);
        }

        // The text is centered to sit inside the arc, which onDraw also centers.
        setGravity(Gravity.CENTER);
    }

    /**
     * @param angle The angle for the arc of the progress bar (0-360).
     */
    public void setAngle(final int angle) {
        // The angle is not clamped. onDraw handles 0 to 719, and negative values give a negative
        // sweep.
        this.angle = angle;
        invalidate();
    }

    /**
     * Set the countdown value to be displayed.
     * 
     * @param value The value to display.
     */
    public void setCountdownValue(final int value) {
        setText(String.valueOf(value));
    }

    /*
     * (non-Javadoc)
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // Worked values: at 90, the arc starts at 270 and sweeps 90, growing clockwise from the
        // top. At 450, mod is 90, so the arc starts at 0 and sweeps 270. At 360, the arc starts at
        // 270 and sweeps the full 360.
        final int mod = angle % 360;
        if (angle >= 360) {
            // Past a full turn the start of the arc moves around the circle,
            // starting from 270 degrees,
            arcDrawable.startAngle = ((mod + 270) % 360);
            // and the sweep shrinks.
            arcDrawable.sweepAngle = (360 - mod);
        } else {
            // draw normally.
            arcDrawable.startAngle = 270;
            // At 0 the sweep is 0 and no arc is drawn.
            arcDrawable.sweepAngle = mod;
        }

        // Assemble a Rect.
        getDrawingRect(drawingRect);

        // Apply gravity to draw at the center.
        Gravity.apply(Gravity.CENTER, sweepSize, sweepSize, drawingRect, gravityRect);

        // save and restore keep the translation from shifting the text that super.onDraw draws.
        canvas.save();

        // Translate onto the correct location.
        canvas.translate(gravityRect.left, gravityRect.top);
        arcDrawable.draw(canvas, sweepPaint);

        canvas.restore();

        // The text is drawn last so it sits on top of the arc.
        super.onDraw(canvas);
    }
}
