package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

/**
 * An interface for callbacks that can be provided to the
 * {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment}.
 * <p />
 * The provided instance is presumed to be {@link Parcelable} so it can persist through rotation and
 * reacquire {@link android.content.Context} when the activities are re-created.
 * 
 * @param <T> the parsed response data type.
 */
public interface LevelUpWorkerCallback<T extends Parcelable> extends Parcelable {
    /**
     * Interpret the given {@link LevelUpResponse} object and return the processed value.
     * 
     * @param context a {@link Context} object to use to build interpret the object, if needed.
     * @param result the result that was submitted to the callback to parse.
     * @return an object that will be sent to the activity
     *         {@link #onResult(FragmentActivity, LevelUpResponse, Parcelable, boolean)}.
     * @throws LevelUpResponseException if the result could not be processed.
     */
    public T parseResponse(final Context context, final LevelUpResponse result)
            throws LevelUpResponseException;

    /**
     * Invoked on the response to the request that is hosted in the
     * {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment}.
     * 
     * @param activity reference to the current activity.
     * @param response the response that was returned.
     * @param result the interpreted response.
     * @param cacheAvailable whether cached data for the request is available.
     */
    public void onResult(final FragmentActivity activity, final LevelUpResponse response, final T result,
            final boolean cacheAvailable);

    /**
     * Invoked when a {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment networking worker
     * fragment} begins work. The application should display that work is being done.
     * 
     * @param activity the context to use to perform the operation. This is typically the activity
     *        associated with the {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment}
     *        performing the task.
     */
    public void showProgress(final FragmentActivity activity);

    /**
     * Invoked when a {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment networking worker
     * fragment} ends work. The application should hide anything that displays progress.
     * 
     * @param activity the context to use to perform the operation. This is typically the activity
     *        associated with the {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment}
     *        performing the task.
     */
    public void hideProgress(final FragmentActivity activity);
}
