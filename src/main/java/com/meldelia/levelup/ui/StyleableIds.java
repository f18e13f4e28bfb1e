/*
 * Republishes styleable arrays and their index constants from the generated R class. Each int[]
 * lists the attribute ids to pass to obtainStyledAttributes. Each Name_attr int is a position in
 * the TypedArray that call returns, so ProgressGauge_barThickness reads the barThickness slot of a
 * TypedArray built from ProgressGauge.
 */
package com.meldelia.levelup.ui;

/**
 * Defines styleable attribute arrays and their indexes.
 */
public final class StyleableIds {

    // CHECKSTYLE:OFF
    public static final int[] CountdownProgressView = R.styleable.CountdownProgressView;
    public static final int CountdownProgressView_sweepColor =
            R.styleable.CountdownProgressView_sweepColor;
    public static final int CountdownProgressView_sweepSize =
            R.styleable.CountdownProgressView_sweepSize;
    /**
     * Assigning an array copies only the reference, so this is the same array object as
     * R.styleable.LevelUpActivity, and writing into it changes both.
     */
    public static final int[] LevelUpActivity = R.styleable.LevelUpActivity;
    public static final int LevelUpActivity_levelup_navigationMode =
            R.styleable.LevelUpActivity_levelup_navigationMode;
    public static final int[] ProgressGauge = R.styleable.ProgressGauge;
    public static final int ProgressGauge_barThickness = R.styleable.ProgressGauge_barThickness;
    public static final int ProgressGauge_dot = R.styleable.ProgressGauge_dot;
    public static final int ProgressGauge_dotThickness = R.styleable.ProgressGauge_dotThickness;
    public static final int ProgressGauge_startAngle = R.styleable.ProgressGauge_startAngle;
    public static final int ProgressGauge_sweepAngle = R.styleable.ProgressGauge_sweepAngle;
    public static final int ProgressGauge_textColor = R.styleable.ProgressGauge_textColor;
    public static final int ProgressGauge_unfilledColor = R.styleable.ProgressGauge_unfilledColor;
    // CHECKSTYLE:ON

}
