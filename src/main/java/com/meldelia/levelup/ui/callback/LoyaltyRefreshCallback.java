package com.meldelia.levelup.ui.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.net.AbstractRequest;

/**
 * A loyalty refresh callback whose worker tag is a class's name.
 */
public final class LoyaltyRefreshCallback
        extends com.meldelia.levelup.ui.callback2.LoyaltyRefreshCallback {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<LoyaltyRefreshCallback> CREATOR =
            creatorFor(LoyaltyRefreshCallback.class);

    /**
     * @param request the request, kept to retry it.
     * @param tagClass the class whose name is the tag of the worker fragment.
     */
    public LoyaltyRefreshCallback(final AbstractRequest request, final Class<?> tagClass) {
        // The tag is the binary name from getName, so a nested class gives a name with '$', such
        // as Outer$Inner; each class passed in maps to one worker tag.
        super(request, tagClass.getName());
    }

    /**
     * @param source the parcel.
     */
    public LoyaltyRefreshCallback(final Parcel source) {
        // Reads exactly what the superclass wrote; this class adds nothing of its own to the
        // parcel.
        super(source);
    }
}
