package com.meldelia.levelup.ui.callback;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;

/**
 * A payment token refresh callback whose result handling subclasses can take over per response.
 */
public abstract class AbstractPaymentTokenRefreshCallback
        extends com.meldelia.levelup.ui.callback2.AbstractPaymentTokenRefreshCallback {

    /** The result being handled. */
    private Parcelable mResult;

    /**
     * @param cls the callback class; it must have a public Parcel constructor.
     * @param <T> the callback type.
     * @return a creator for the class.
     */
    public static <T extends LevelUpWorkerCallback<?>> Parcelable.Creator<T> createCreator(
            final Class<T> cls) {
        return creatorFor(cls);
    }

    /**
     * @param request the request, kept to retry it.
     * @param tag the tag of the worker fragment.
     */
    public AbstractPaymentTokenRefreshCallback(final AbstractRequest request, final String tag) {
        super(request, tag);
    }

    /**
     * @param source the parcel.
     */
    public AbstractPaymentTokenRefreshCallback(final Parcel source) {
        super(source);
    }

    @Override
    public final void onResult(final FragmentActivity activity, final LevelUpResponse response,
            final Parcelable result, final boolean cacheAvailable) {
        // Kept in a field because the three-argument onResult has no result parameter. An override
        // that skips super never uses this result.
        mResult = result;
        onResult(activity, response, cacheAvailable);
    }

    /**
     * Handles the response; the default runs the usual success and error handling.
     *
     * @param activity the activity.
     * @param response the response.
     * @param cacheAvailable whether cached data is available.
     */
    protected void onResult(final FragmentActivity activity, final LevelUpResponse response,
            final boolean cacheAvailable) {
        // The explicit super call reaches the parent's four-argument onResult, not this class's
        // final one, so there is no loop.
        super.onResult(activity, response, mResult, cacheAvailable);
    }
}
