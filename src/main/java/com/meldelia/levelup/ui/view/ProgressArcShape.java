package com.meldelia.levelup.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * A pie-slice arc that fills the shape's size, for a circular progress view.
 */
public final class ProgressArcShape extends Shape {

    /**
     * The angle the arc starts at, in degrees clockwise from 3 o'clock.
     */
    public float startAngle;

    /**
     * The angle the arc sweeps, in degrees clockwise.
     */
    public float sweepAngle;

    /**
     * The bounds of the arc.
     */
    private final RectF mBounds = new RectF();

    /**
     * The arc always fills the full shape, so a size that is not square draws an elliptical wedge.
     */
    @Override
    protected void onResize(final float width, final float height) {
        mBounds.set(0, 0, width, height);
    }

    @Override
    public void draw(final Canvas canvas, final Paint paint) {
        // Passing true for useCenter joins both ends to the centre, so the paint fills a pie wedge
        // rather than stroking only the curved edge.
        canvas.drawArc(mBounds, startAngle, sweepAngle, true, paint);
    }
}
