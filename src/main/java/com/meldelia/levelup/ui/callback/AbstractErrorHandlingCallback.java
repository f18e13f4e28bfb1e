package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.LevelUpStatus;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractParcelableLevelUpWorkerCallback;
import com.meldelia.levelup.ui.callback2.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.InvalidResponseException;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.fragment.dialog.UpdateRequiredDialogFragment;
import com.meldelia.levelup.ui.util.ActivityNavigator;
import com.meldelia.levelup.ui.util.ErrorDialogText;

/**
 * A callback that processes successful responses and handles errors: log out on login-required,
 * an update dialog on upgrade, and an error dialog otherwise.
 */
public abstract class AbstractErrorHandlingCallback
        extends AbstractParcelableLevelUpWorkerCallback<Parcelable> {

    /**
     * @param cls the callback class; it must have a public Parcel constructor.
     * @param <T> the callback type.
     * @return a creator for the class.
     */
    public static <T extends LevelUpWorkerCallback<?>> Parcelable.Creator<T> newCreator(
            final Class<T> cls) {
        return creatorFor(cls);
    }

    /**
     * Constructs the callback.
     */
    public AbstractErrorHandlingCallback() {
        super();
    }

    /**
     * @param source the parcel.
     */
    public AbstractErrorHandlingCallback(final Parcel source) {
        super(source);
    }

    /**
     * Called in the background for an OK or PROCESSING response.
     *
     * @param context the application context.
     * @param response the response.
     * @return the result, or null.
     * @throws InvalidResponseException if the response cannot be processed.
     */
    protected abstract Parcelable processResponse(final Context context,
            final LevelUpResponse response) throws InvalidResponseException;

    /**
     * Called on the main thread with the result of {@link #processResponse}.
     *
     * @param activity the activity.
     * @param result the result, or null.
     */
    protected abstract void onResult(final FragmentActivity activity, final Parcelable result);

    /**
     * Called when the request starts.
     *
     * @param activity the activity.
     */
    public void onRequestStarted(final FragmentActivity activity) {
        // Hook.
    }

    /**
     * Called when the request ends.
     *
     * @param activity the activity.
     */
    public void onRequestFinished(final FragmentActivity activity) {
        // Hook.
    }

    /**
     * @param activity the activity.
     * @param response the failed response.
     * @return the dialog to show for the error.
     */
    protected BasicDialogFragment createErrorDialog(final FragmentActivity activity,
            final LevelUpResponse response) {
        return BasicDialogFragment.newInstance(ErrorDialogText.getErrorTitle(activity, response),
                ErrorDialogText.getErrorMessage(activity, response), false);
    }

    @Override
    public final Parcelable parseResponse(final Context context, final LevelUpResponse response)
            throws LevelUpResponseException {
        // Any status other than OK or PROCESSING fails here, so processResponse only sees
        // successful responses. The exception carries the original response and no cause.
        if (LevelUpStatus.OK != response.status && LevelUpStatus.PROCESSING != response.status) {
            throw new LevelUpResponseException(response, null);
        }
        try {
            return processResponse(context, response);
        } catch (final InvalidResponseException e) {
            // A processing failure is reported as ERROR_PARSING. The original response is wrapped
            // and the cause is kept.
            throw new LevelUpResponseException(
                    new LevelUpResponse(LevelUpStatus.ERROR_PARSING, response), e);
        }
    }

    @Override
    public final void onResult(final FragmentActivity activity, final LevelUpResponse response,
            final Parcelable result, final boolean cacheAvailable) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        // The checks run in this order. OK and PROCESSING pass the result to the subclass, and the
        // result may be null.
        if (LevelUpStatus.OK == response.status || LevelUpStatus.PROCESSING == response.status) {
            onResult(activity, result);
        } else if (LevelUpStatus.LOGIN_REQUIRED == response.status) {
            ActivityNavigator.showMessageAndLogout(activity,
                    StringResourceIds.levelup_error_dialog_msg_login_required);
        } else if (LevelUpStatus.UPGRADE == response.status) {
            // Only one update dialog is shown. A second UPGRADE response while it is showing adds
            // nothing.
            if (null == fm.findFragmentByTag(UpdateRequiredDialogFragment.class.getName())) {
                UpdateRequiredDialogFragment.newInstance(activity).show(fm,
                        UpdateRequiredDialogFragment.class.getName());
            }
        } else if (!cacheAvailable
                && null == fm.findFragmentByTag(BasicDialogFragment.class.getName())) {
            // No error dialog appears when cached data is available, or when a fragment tagged
            // BasicDialogFragment already shows. Any dialog that createErrorDialog returns is
            // shown under that tag.
            createErrorDialog(activity, response).show(fm, BasicDialogFragment.class.getName());
        }
    }

    @Override
    public final void showProgress(final FragmentActivity activity) {
        // Final. Subclasses hook in through onRequestStarted instead.
        onRequestStarted(activity);
    }

    @Override
    public final void hideProgress(final FragmentActivity activity) {
        // Final. Subclasses hook in through onRequestFinished instead.
        onRequestFinished(activity);
    }
}
