package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Thrown when a {@link android.view.View} that must be present in a layout is not found.
 */
public final class ViewNotFoundException extends RuntimeException {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param context the context whose resources name the ID.
     * @param id the ID of the view that was not found.
     */
    public ViewNotFoundException(final Context context, final int id) {
        super("No view found with ID " + getResourceName(context, id));
    }

    /**
     * @param context the context whose resources name the ID.
     * @param id the resource ID.
     * @return the name of the resource, or the ID in hex if it has none.
     */
    private static String getResourceName(final Context context, final int id) {
        // getResourceName throws for an ID with no resource entry, so the message falls back to
        // hex instead, e.g. 255 gives "0xff".
        try {
            return context.getResources().getResourceName(id);
        } catch (final Resources.NotFoundException e) {
            // toHexString treats the int as unsigned, so a negative ID prints as eight hex digits
            // with no minus sign.
            return "0x" + Integer.toHexString(id);
        }
    }
}
