package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StyleableIds;

/**
 * A circular gauge representing 0-100% progress; draws a dot showing the percentage on the gauge
 * if {@link #setDot(Drawable)} has been specified. Parameters for the gauge may be specified in
 * XML.
 */
public final class ProgressGauge extends View {

    /**
     * Drawable drawn on the gauge, showing the percentage text.
     */
    private Drawable dot;

    /**
     * Angle to start the progress arc from, in degrees, parsed from XML.
     */
    private final float startAngle;

    /**
     * Angle to sweep the arc over, parsed from XML.
     *
     * @see #startAngle
     */
    private final float sweepAngle;

    /**
     * Used to paint the filled part of the progress arc.
     */
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Used to paint the unfilled rest of the progress arc.
     */
    private final Paint unfilledPaint;

    /**
     * Used to render text in the center of the dot.
     */
    private final Paint textPaint;

    /**
     * Progress as a fraction in [0.0-1.0].
     */
    private float progressDecimal;

    /**
     * Bounds of the progress arc.
     */
    private RectF arcBounds;

    /**
     * Thickness of the bar, as a fraction of the smaller layout dimension, parsed from XML.
     */
    private final float barThickness;

    /**
     * Thickness of the dot, as a fraction of the smaller layout dimension, parsed from XML.
     */
    private final float dotThickness;

    /**
     * The radius of the circle that defines where the dot will be drawn.
     */
    private float orbitRadius;

    /**
     * The radius of the dot in pixels.
     */
    private float dotRadius;

    /**
     * Colors recorded for {@link #setColors(int, int)} re-use, specifying the dominant and
     * complementary colors of the gauge.
     */
    private int startColor, endColor;

    /**
     * Equivalent to {@link #ProgressGauge(android.content.Context, android.util.AttributeSet,
     * int)} without attributes.
     *
     * @param context to create the gauge in.
     */
    public ProgressGauge(final Context context) {
        this(context, null);
    }

    /**
     * Equivalent to {@link #ProgressGauge(android.content.Context, android.util.AttributeSet,
     * int)} without a default style.
     *
     * @param context to parse attributes from.
     * @param attrs   to parse attributes from.
     */
    public ProgressGauge(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a representation of circular progress.
     * <p/>
     * Note: {@link #setColors(int, int)} must be called to render the view.
     *
     * @param context                for resources.
     * @param attrs                  to parse the gauge attributes from.
     * @param cornerRadiusFractionId the default style attribute.
     */
    public ProgressGauge(final Context context, final AttributeSet attrs, final int cornerRadiusFractionId) {
        // The third argument is passed on as the default style attribute, despite its name.
        super(context, attrs, cornerRadiusFractionId);
        progressPaint.setStyle(Paint.Style.STROKE);
        unfilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unfilledPaint.setStyle(Paint.Style.STROKE);
        // Placeholder dot, replaced by setDot below; if the XML has no dot attribute it becomes
        // null and no dot or text is drawn.
        dot = new GradientDrawable();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.ProgressGauge, cornerRadiusFractionId, 0);
        try {
            startAngle = a.getFloat(StyleableIds.ProgressGauge_startAngle, 0.0f);
            sweepAngle = a.getFloat(StyleableIds.ProgressGauge_sweepAngle, 360.0f);
            // With base and pbase of 1, a fraction like 10% yields 0.1; the default 0.05 is 5% of
            // the smaller side.
            barThickness =
                    a.getFraction(StyleableIds.ProgressGauge_barThickness, 1, 1,
                            0.05f);
            dotThickness =
                    a.getFraction(StyleableIds.ProgressGauge_dotThickness, 1, 1,
                            0.05f);
            setDot(a.getDrawable(StyleableIds.ProgressGauge_dot));
            textPaint.setColor(a.getColor(StyleableIds.ProgressGauge_textColor, Color.WHITE));
            unfilledPaint.setColor(a.getColor(StyleableIds.ProgressGauge_unfilledColor,
                    Color.TRANSPARENT));
        } finally {
            // The TypedArray must be recycled even if reading an attribute throws, hence the
            // finally block.
            a.recycle();
        }
    }

    /**
     * Specifies a drawable to accompany the progress bar, used to display the percentage text.
     * Outside the layout editor, a {@link ColorDrawable} is drawn as an oval of its color.
     *
     * @param dotDrawable drawable to be drawn on the gauge.
     */
    public final void setDot(final Drawable dotDrawable) {
        // In the layout editor the ColorDrawable is kept as is; elsewhere it becomes an oval so
        // the dot renders round.
        if (dotDrawable instanceof ColorDrawable && !isInEditMode()) {
            final ShapeDrawable ovalDot = new ShapeDrawable(new OvalShape());
            ovalDot.getPaint().setColor(((ColorDrawable) dotDrawable).getColor());
            dot = ovalDot;
        } else {
            dot = dotDrawable;
        }
    }

    /**
     * @return dot currently being drawn on the gauge as specified by {@link
     * #setDot(Drawable)}.
     * @see #setDot(Drawable)
     */
    public final Drawable getDot() {
        return dot;
    }

    /**
     * Sets the gradient colors of the progress arc.
     *
     * @param accentColor   the start color of the gradient.
     * @param dominantColor the end color of the gradient.
     */
    public final void setColors(final int accentColor, final int dominantColor) {
        // Before layout the size is 0, so the gradient spans nothing; onSizeChanged calls this
        // again with the real size.
        final int height = Math.min(getWidth(), getHeight());
        startColor = accentColor;
        endColor = dominantColor;

        // the layout editor gets a plain color instead of a gradient
        if (isInEditMode()) {
            progressPaint.setColor(startColor);
        } else {
            // Vertical gradient from the bottom (start color) to the top (end color) of the square
            // drawing area.
            final LinearGradient gradient = new LinearGradient(0, height, 0, 0,
                    startColor,
                    endColor,
                    Shader.TileMode.MIRROR);
            progressPaint.setShader(gradient);
        }
    }

    /**
     * Specifies a percentage of progress as [0.0-1.0].
     *
     * @param progressDecimal the progress about which the bar should be drawn.
     */
    public final void setProgressDecimal(final float progressDecimal) {
        // The value is not clamped; values outside 0 to 1 sweep past the configured arc and show
        // percentages beyond 0 to 100.
        this.progressDecimal = progressDecimal;
        invalidate();
    }

    /**
     * @return the percentage of progress denoted by the progress bar's layout, in [0.0-1.0].
     */
    public final float getProgressDecimal() {
        return progressDecimal;
    }

    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a 200 px square with both thicknesses 0.05 gives bar 5, dotRadius 5, inset 5,
        // orbitRadius 95 and arc bounds 5 to 195.
        final int min = Math.min(w, h);
        final float bar = min * barThickness / 2;
        dotRadius = min * dotThickness / 2;
        // Insetting by the larger of the half-stroke and the dot radius keeps both the stroke and
        // the dot inside the view.
        final float inset = Math.max(bar, dotRadius);
        orbitRadius = min / 2 - inset;
        progressPaint.setStrokeWidth(bar);
        unfilledPaint.setStrokeWidth(bar);
        arcBounds = new RectF(inset, inset, min - inset, min - inset);

        // Generate a new color gradient with the correct height.
        setColors(startColor, endColor);
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int minWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();

        int myWidth = MeasureSpec.getSize(widthMeasureSpec);
        myWidth = Math.max(myWidth, minWidth);

        final int minHeight = getSuggestedMinimumHeight() + getPaddingBottom() + getPaddingTop();
        // Height is capped by the width so the following min yields a square no larger than either
        // dimension.
        final int myHeight = Math.min(myWidth, Math.max(MeasureSpec.getSize(heightMeasureSpec), minHeight));

        // the gauge is always square
        final int finalSize = Math.min(myWidth, myHeight);
        setMeasuredDimension(finalSize, finalSize);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        final float progressDecimalLocal = progressDecimal;
        // arcBounds is set only in onSizeChanged; drawing before a size change would pass null
        // bounds.
        final int height = Math.min(getWidth(), getHeight());

        // center the square drawing area in the view
        canvas.translate((getWidth() - height) / 2.0f, (getHeight() - height) / 2.0f);

        // background for progress bar
        final float sweepDegrees = progressDecimalLocal * sweepAngle;
        // Angles are offset by -90 so a startAngle of 0 begins at the top; the unfilled arc covers
        // the remainder after the filled part.
        canvas.drawArc(arcBounds, -90.0f + startAngle + sweepDegrees,
                sweepAngle - sweepDegrees, false, unfilledPaint);

        // progress bar indicating level completion
        canvas.drawArc(arcBounds, -90.0f + startAngle, sweepDegrees, false, progressPaint);

        // draw the dot with the percentage text
        if (dot != null) {
            // The dot angle uses the same -90 offset as the arcs, so the dot sits at the filled
            // arc's end.
            final float radianDegrees = (-90.0f + startAngle + sweepDegrees) * (float) Math.PI / 180.0f;
            final float closeX = arcBounds.centerX() + orbitRadius * (float) Math.cos(radianDegrees);
            final float closeY = (float) Math.sin(radianDegrees) * orbitRadius + arcBounds.centerY();

            dot.setBounds((int) (closeX - dotRadius), (int) (closeY - dotRadius),
                    (int) (dotRadius + closeX), (int) (dotRadius + closeY));
            dot.draw(canvas);

            // draw the text in the center of the dot
            final float textSizeRatio = 0.8f;
            textPaint.setTextSize(dotRadius * textSizeRatio);

            final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Example: progress 0.456 formats as "46%".
            final String percent = CoreUtils.format("%.0f%%", progressDecimalLocal * 100.0f);
            final float textCenterYFudgeFactor = 0.8f;
            canvas.drawText(percent,
                    closeX,
                    (closeY - (fontMetrics.ascent + fontMetrics.descent)
                            * textCenterYFudgeFactor / 2),
                    textPaint);
        }
    }
}
