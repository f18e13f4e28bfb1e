package com.meldelia.levelup.ui.callback2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.meldelia.levelup.core.net.LevelUpResponse;

/**
 * Abstract {@link AbstractErrorHandlingCallback callback} that parses results and helps handle
 * errors in a silent matter (no error dialogs shown). For requests that should be silent this can
 * be used to avoid presenting error dialogs.
 * 
 * @param <T> type for the result object
 */
public abstract class AbstractSilentRefreshCallback<T extends Parcelable>
        extends AbstractErrorHandlingCallback<T> {

    public AbstractSilentRefreshCallback() {
        super();
    }

    public AbstractSilentRefreshCallback(final Parcel source) {
        super(source);
    }

    /**
     * Progress is still shown even though errors are silent. The activity must be a
     * SherlockFragmentActivity, or the cast throws.
     */
    @Override
    public final void showProgress(final FragmentActivity activity) {
        ((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminate(true);
        ((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void hideProgress(final FragmentActivity activity) {
        ((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminateVisibility(false);

    }

    /**
     * This method is final and empty, so subclasses cannot bring error dialogs back. Failures
     * reach only the callback's other hooks.
     */
    @Override
    public final void showError(final FragmentActivity activity,
            final LevelUpResponse response,
            final boolean shouldShowCache) {
        // Do nothing
    }
}
