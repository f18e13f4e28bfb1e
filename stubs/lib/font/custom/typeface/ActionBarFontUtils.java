/*
 * Stand-in for the font helper lib.font.custom.typeface.ActionBarFontUtils, which no registry here
 * serves: sets a font from the app's assets on the action bar title.
 */
package lib.font.custom.typeface;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Fonts for the action bar.
 */
public final class ActionBarFontUtils {

    /**
     * Not instantiable.
     */
    private ActionBarFontUtils() {
    }

    /**
     * Sets the font on the title. Does nothing if there is no title, no font path or no asset at
     * the path.
     *
     * @param activity the activity of the action bar.
     * @param title the title view, or null.
     * @param fontPath the asset path of the font, or empty.
     */
    public static void applyFont(final Activity activity, final TextView title,
            final String fontPath) {
        if (null != title) {
            final Typeface typeface = new FontManager(fontPath).getTypeface(activity);
            if (null != typeface) {
                title.setTypeface(typeface);
            }
        }
    }
}
