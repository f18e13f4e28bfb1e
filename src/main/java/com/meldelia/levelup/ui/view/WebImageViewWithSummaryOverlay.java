package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meldelia.levelup.ui.Layout;

/**
 * A {@link com.meldelia.levelup.ui.view.WebImageViewWithOverlay} that uses the summary overlay
 * layout.
 */
public final class WebImageViewWithSummaryOverlay extends WebImageViewWithOverlay {

    /**
     * Constructor passes these arguments to the superclass constructor.
     *
     * @param context      context to inflate the layout with.
     * @param attrs        used to detect layout attributes.
     * @param defStyleAttr style applied to underlying layout.
     */
    public WebImageViewWithSummaryOverlay(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructor passes these arguments to the superclass constructor.
     *
     * @param context to inflate the layout with.
     * @param attrs   used to detect layout attributes.
     */
    public WebImageViewWithSummaryOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor passes this argument to the superclass constructor.
     *
     * @param context to inflate the layout with.
     */
    public WebImageViewWithSummaryOverlay(final Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int getLayoutResourceId() {
        // This layout must contain the same view ids as the base layout, since the base class
        // looks them up after inflating it.
        return Layout.levelup_web_image_view_with_summary_overlay;
    }
}
