package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.model.factory.json.RegistrationJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract {@link AbstractSubmitRequestCallback callback} that parses {@link Registration}s and
 * gracefully handles errors.
 * 
 * 
 */
public abstract class AbstractRegistrationSubmitCallback
        extends AbstractSubmitRequestCallback {

    /**
     * A hook for receiving created {@link Registration}s. This will be invoked on the UI thread.
     * 
     * @param activity reference to the activity that started the request.
     * @param newRegistration the created registration, or {@code null} if the server responded
     *        with not found. Callers are responsible for validating any data in this registration.
     * @see #onErrorHandled(FragmentActivity, LevelUpResponse, boolean)
     */
    public abstract void onRegistered(FragmentActivity activity,
            Registration newRegistration);

    /**
     * Has no request or tag of its own. Submit callbacks show a progress dialog instead of
     * retrying.
     */
    public AbstractRegistrationSubmitCallback() {
        super();
    }

    /**
     * @param source a source parcel
     */
    public AbstractRegistrationSubmitCallback(final Parcel source) {
        super(source);
    }

    @Override
    public final boolean shouldShowErrorDialog(
            final FragmentActivity activity,
            final LevelUpResponse response,
            final boolean shouldShowCache) {
        // A not-found status suppresses the dialog. onErrorHandled then passes a null registration
        // to onRegistered. Every other status shows a dialog.
        return ResponseStatus.ERROR_NOT_FOUND
                != response.status;
    }

    @Override
    public final void onErrorHandled(final FragmentActivity activity,
            final LevelUpResponse response,
            final boolean shouldShowCache) {
        // Other error statuses stop here without calling onRegistered, so the dialog is their only
        // signal.
        if (ResponseStatus.ERROR_NOT_FOUND == response.status) {
            /*
             * A not found response goes straight to the callback without a registration.
             */
            onRegistered(activity, null);
        }
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response)
            throws JSONException {
        // A body that is not a JSON object throws JSONException instead of producing a null
        // registration.
        return new RegistrationJsonFactory().from(new JSONObject(response.body));
    }

    @Override
    public final void onResultReceived(final FragmentActivity activity,
            final Parcelable parsedObject) {
        // The cast matches the Registration that parseSuccessResponse returns.
        onRegistered(activity, (Registration) parsedObject);
    }
}
