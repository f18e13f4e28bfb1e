package com.meldelia.levelup.ui.callback2;

import android.os.Parcel;

import com.meldelia.levelup.core.model.AccessToken;

/**
 * Abstract {@link AbstractRetryingRefreshCallback retrying refresh callback} that parses
 * {@link AccessToken}s.
 */
public abstract class AbstractRegisterUserLoginCallback
        extends AbstractRetryingRefreshCallback<AccessToken> {

    /**
     * @param source a source parcel
     */
    public AbstractRegisterUserLoginCallback(final Parcel source) {
        // This class has only the parcel constructor. The request, tag and retry flag all come
        // from the parcel.
        super(source);
    }
}
