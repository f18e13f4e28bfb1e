package com.meldelia.levelup.ui.fragment.connectedapps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.PermissionsRequest$State;
import com.meldelia.levelup.core.model.factory.json.PermissionsRequestJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.factory.PermissionsRequestRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.fragment.InvalidResponseException;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

import org.apache.http.HttpStatus;

/**
 * Callback executed after submitting an action for a request.
 */
public final class PermissionsRequestFragment$PermissionsRequestSubmitCallback extends AbstractSubmitRequestCallback {
    /**
     * CREATOR object.
     */
    public static final Parcelable.Creator<PermissionsRequestFragment$PermissionsRequestSubmitCallback> CREATOR =
            newCreator(PermissionsRequestFragment$PermissionsRequestSubmitCallback.class);

    /**
     * For Parcelable.
     */
    public PermissionsRequestFragment$PermissionsRequestSubmitCallback() {}

    /**
     * {@code CREATOR} constructor required by {@link Parcelable}.
     * @param in the parcel from which this is being created.
     */
    public PermissionsRequestFragment$PermissionsRequestSubmitCallback(final Parcel in) {
        super(in);
    }

    /**
     * Submit the given state to the server for the given request.
     *
     * @param fragment the fragment which is submitting the state.
     * @param request the request to submit.
     * @param state the new state.
     */
    public static void submitState(
            final Fragment fragment,
            final PermissionsRequest request,
            final PermissionsRequest$State state) {

        // Builds a state update for the request id with a cached access token.
        final AbstractRequest moduleRequest =
                new PermissionsRequestRequestFactory(
                        CoreUtils.nonNull(fragment.getActivity().getApplicationContext()),
                        new AccessTokenCacheRetriever()).buildUpdateStateRequest(request.getId(), state);

        // The callback carries no state, so results are routed by looking the fragment up by tag.
        LevelUpWorkerFragment.startRequest(CoreUtils.nonNull(fragment.getFragmentManager()),
                moduleRequest,
                new PermissionsRequestFragment$PermissionsRequestSubmitCallback());
    }

    @Override
    protected final Parcelable processResponse(final Context context, final LevelUpResponse result)
            throws InvalidResponseException {
        return parseResponse(result);
    }

    @Override
    protected final void onResult(final FragmentActivity activity, final Parcelable result) {
        final PermissionsRequest request = (PermissionsRequest) result;

        if (request == null) {
            return;
        }

        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(
                PermissionsRequestFragment.class.getName());

        if (fragment == null) {
            return;
        }

        switch (request.getState()) {
            default:
                // Success but there was no state change in the request. Not-actionable.
                break;

            // The server reply replaces the fragment's request so saved state and later submits
            // use the updated one.
            case ACCEPTED:
                ((PermissionsRequestFragment) fragment).request = request;

                Toast.makeText(CoreUtils.nonNull(fragment.getActivity().getApplicationContext()),
                        R.string.levelup_connected_apps_permissions_request_accepted_toast,
                        Toast.LENGTH_LONG).show();

                // The listener is null once the fragment is destroyed, so it is checked first.
                if (((PermissionsRequestFragment) fragment).listener != null) {
                    ((PermissionsRequestFragment) fragment).listener.onAccepted(request);
                }

                break;

            case REJECTED:
                ((PermissionsRequestFragment) fragment).request = request;

                Toast.makeText(CoreUtils.nonNull(fragment.getActivity().getApplicationContext()),
                        R.string.levelup_connected_apps_permissions_request_rejected_toast,
                        Toast.LENGTH_LONG).show();

                if (((PermissionsRequestFragment) fragment).listener != null) {
                    ((PermissionsRequestFragment) fragment).listener.onRejected();
                }

                break;
        }
    }

    @Override
    protected final BasicDialogFragment createErrorDialog(final FragmentActivity activity,
            final LevelUpResponse result) {
        switch (result.statusCode) {
            // An HTTP 409 conflict gets its own dialog; all other errors use the default handling.
            case HttpStatus.SC_CONFLICT:
                return BasicDialogFragment.newInstance(
                        CoreUtils.nonNull(activity.getText(
                                R.string.levelup_connected_apps_permissions_error_dialog_conflict_title)),
                        CoreUtils.nonNull(activity.getText(
                                R.string.levelup_connected_apps_permissions_error_dialog_conflict_message)),
                        true);

            default:
                return super.createErrorDialog(activity, result);
        }
    }

    /**
     * Parse a result in JSON format and convert to a permissions request. If the JSON data
     * is corrupt/invalid, throws an {@link InvalidResponseException}.
     *
     * @param result the result of the HTTP call
     * @return the permissions request, or null if the result has no body
     * @throws InvalidResponseException if the JSON data is corrupt/invalid
     *         (for example, a missing field or invalid format).
     */
    private static PermissionsRequest parseResponse(
            final LevelUpResponse result)
            throws InvalidResponseException {

        PermissionsRequest freq = null;

        try {
            // Both null and empty bodies give null rather than a parse error.
            freq = (result.body == null || TextUtils.isEmpty(result.body)
                    ? null
                    : new PermissionsRequestJsonFactory().from(result.body));
        } catch (final JsonParseException jse) {
            // Parse failures are wrapped together with the response so the caller gets the status
            // and body too.
            throw new InvalidResponseException(result, jse);
        }

        return freq;
    }
}
