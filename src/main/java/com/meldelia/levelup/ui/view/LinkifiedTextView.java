package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Informational TextView that supports linkification.
 */
public final class LinkifiedTextView extends TextView {

    /**
     * Constructs a new instance.
     * @param context A context.
     * @param attrs The attributes to use.
     * @param defStyle The style to use.
     */
    public LinkifiedTextView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        // LinkMovementMethod makes link spans clickable. Every constructor sets it, so every
        // creation path gets it.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Constructs a new instance.
     * @param context A context.
     * @param attrs The attributes to use.
     */
    public LinkifiedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Constructs a new instance.
     * @param context A context.
     */
    public LinkifiedTextView(final Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
