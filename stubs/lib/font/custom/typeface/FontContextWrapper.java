/*
 * Stand-in for the font helper lib.font.custom.typeface.FontContextWrapper, which no registry here
 * serves: a context whose layout inflater sets the font of FontManager.sInstance on every
 * framework text view (TextView, Button, EditText, ...) it inflates.
 */
package lib.font.custom.typeface;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Wraps an activity's base context so that its layouts are inflated with the custom font.
 */
public class FontContextWrapper extends ContextWrapper {

    /**
     * The inflater, or null before it is first asked for.
     */
    private LayoutInflater mInflater;

    /**
     * @param base the context to wrap.
     */
    public FontContextWrapper(final Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(final String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (null == mInflater) {
                mInflater = new FontLayoutInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return mInflater;
        }
        return super.getSystemService(name);
    }

    /**
     * An inflater that sets the custom font on the framework text views it makes.
     */
    private static final class FontLayoutInflater extends LayoutInflater {

        /**
         * The packages of the framework views named without a package in layouts.
         */
        private static final String[] CLASS_PREFIXES = {
                "android.widget.", "android.webkit.", "android.app."
        };

        /**
         * @param original the inflater to copy.
         * @param newContext the context of the new inflater.
         */
        FontLayoutInflater(final LayoutInflater original, final Context newContext) {
            super(original, newContext);
        }

        @Override
        public LayoutInflater cloneInContext(final Context newContext) {
            return new FontLayoutInflater(this, newContext);
        }

        @Override
        protected View onCreateView(final String name, final AttributeSet attrs)
                throws ClassNotFoundException {
            View view = null;
            for (final String prefix : CLASS_PREFIXES) {
                try {
                    view = createView(name, prefix, attrs);
                    break;
                } catch (final ClassNotFoundException e) {
                    // Try the next package.
                }
            }
            if (null == view) {
                view = super.onCreateView(name, attrs);
            }
            final FontManager fontManager = FontManager.sInstance;
            if (view instanceof TextView && null != fontManager) {
                final Typeface typeface = fontManager.getTypeface(getContext());
                if (null != typeface) {
                    ((TextView) view).setTypeface(typeface);
                }
            }
            return view;
        }
    }
}
