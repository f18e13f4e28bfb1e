/*
 * Keeps the original request, a fragment tag and a retryable flag so that a failed response can
 * offer to run the same request again. The three fields are written to the parcel after the
 * superclass state, and the parcel constructor reads them back in the same order. When
 * shouldShowErrorDialog allows it, showError adds a RequestRetryingErrorDialogFragment that
 * carries this callback, the request, the tag and the flag. Progress appears as the indeterminate
 * action bar spinner, so the hosting activity must be a SherlockFragmentActivity.
 */
package com.meldelia.levelup.ui.callback2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.fragment.RequestRetryingErrorDialogFragment;
import com.meldelia.levelup.ui.util.ErrorDialogText;

/**
 * Abstract {@link AbstractErrorHandlingCallback} that calls functions to handle an incoming
 * {@link LevelUpResponse}.
 * 
 * @param <T> type for the processed result object
 */
public abstract class AbstractRetryingRefreshCallback<T extends Parcelable> extends
        AbstractErrorHandlingCallback<T> {
    /**
     * The original request, used to retry the request.
     */
    protected final AbstractRequest request;

    /**
     * The tag to use when saving the worker fragment if the request is retried.
     */
    protected final String tag;

    /**
     * Whether the dialog based on the new response is retryable.
     */
    final boolean retryable;

    public AbstractRetryingRefreshCallback(final AbstractRequest request,
            final String tag) {
        // With the two-argument form, retryable is always true, so the error dialog offers a
        // retry.
        this(request, tag, true);
    }

    public AbstractRetryingRefreshCallback(final AbstractRequest request,
            final String tag, final boolean retryable) {
        this.request = request;
        this.tag = tag;
        this.retryable = retryable;
    }

    /**
     * Reads the superclass state first, then the request, tag and retryable flag, matching the
     * order in writeToParcel. Changing either method alone corrupts the parcel.
     */
    public AbstractRetryingRefreshCallback(final Parcel source) {
        super(source);

        this.request =
                (AbstractRequest) source.readParcelable(AbstractRequest.class
                        .getClassLoader());
        this.tag = source.readString();

        // The flag is stored as an int because of how it is parcelled: 1 means true, and any other
        // value, including 0, reads back as false.
        this.retryable = (1 == source.readInt());
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass state must be written first, because the parcel constructor calls
        // super(source) before it reads this class's fields.
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.request, flags);
        dest.writeString(this.tag);

        dest.writeInt(this.retryable
                ? 1
                : 0);
    }

    @Override
    public final void showError(final FragmentActivity activity,
            final LevelUpResponse response,
            final boolean shouldShowCache) {

        if (shouldShowErrorDialog(activity, response, shouldShowCache)) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            // The dialog is looked up by its class name, which is also the tag it is added under.
            // As a result, at most one retrying error dialog is added at a time, and a second
            // error that arrives while one is showing is dropped.
            final Fragment existingFragment =
                    fm.findFragmentByTag(RequestRetryingErrorDialogFragment.class.getName());

            if (null == existingFragment) {
                final String title = (String) ErrorDialogText.getErrorTitle(activity, response);
                final String message = (String) ErrorDialogText.getErrorMessage(activity, response);

                final RequestRetryingErrorDialogFragment dialog = new RequestRetryingErrorDialogFragment();
                // Passing this callback, the request, the tag and retryable lets the dialog run
                // the same request again with the same handling.
                dialog.putArguments(new Bundle(),
                        title,
                        message,
                        this,
                        this.request,
                        this.tag,
                        this.retryable);
                fm.beginTransaction()
                        .add(dialog, RequestRetryingErrorDialogFragment.class.getName())
                        .commit();
            }
        }
    }

    /**
     * The cast fails with a ClassCastException if the activity is not a SherlockFragmentActivity.
     */
    @Override
    public void showProgress(final FragmentActivity activity) {
        ((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminate(true);
        ((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminateVisibility(true);
    }

    /**
     * This only hides the spinner and does not reset the indeterminate mode set in showProgress.
     */
    @Override
    public void hideProgress(final FragmentActivity activity) {
        ((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminateVisibility(false);
    }
}
