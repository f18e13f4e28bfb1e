/*
 * Stand-in for the font helper lib.font.custom.typeface.FontManager, which no registry here
 * serves: holds the app's custom font, an asset path, and loads it once.
 */
package lib.font.custom.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's custom font.
 */
public final class FontManager {

    /**
     * The font that {@link FontContextWrapper} applies, or null for none.
     */
    public static FontManager sInstance;

    /**
     * The asset path of the font.
     */
    private final String mFontPath;

    /**
     * The loaded font, or null before it is loaded.
     */
    private Typeface mTypeface;

    /**
     * @param fontPath the asset path of the font.
     */
    public FontManager(final String fontPath) {
        mFontPath = fontPath;
    }

    /**
     * @param context a context of the app.
     * @return the font, or null if the app has no asset at the font path.
     */
    public synchronized Typeface getTypeface(final Context context) {
        if (null == mTypeface && null != mFontPath && 0 != mFontPath.length()) {
            try {
                final InputStream in = context.getAssets().open(mFontPath);
                in.close();
                mTypeface = Typeface.createFromAsset(context.getAssets(), mFontPath);
            } catch (final IOException e) {
                mTypeface = null;
            }
        }
        return mTypeface;
    }
}
