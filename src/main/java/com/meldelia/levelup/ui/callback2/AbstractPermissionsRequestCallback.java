package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.factory.json.PermissionsRequestJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

import java.net.HttpURLConnection;

/**
 * Abstract {@link AbstractErrorHandlingCallback callback} that parses {@link PermissionsRequest}s
 * and gracefully handles errors.
 * 
 */
public abstract class AbstractPermissionsRequestCallback extends AbstractRetryingRefreshCallback {

    /**
     * Creator for {@link AbstractPermissionsRequestCallback}.
     */
    public static final Parcelable.Creator<AbstractPermissionsRequestCallback> CREATOR =
            creatorFor(AbstractPermissionsRequestCallback.class);

    /**
     * Invoked if a permissions request has been successfully parsed from the API response.
     * 
     * @param activity the activity to use for context operations.
     * @param permissionsRequest a permissions request.
     */
    public abstract void onPermissionsRequest(FragmentActivity activity,
            PermissionsRequest permissionsRequest);

    /**
     * @param source a source parcel
     */
    public AbstractPermissionsRequestCallback(final Parcel source) {
        // The superclass restores the request, the tag and the retry flag from the parcel.
        super(source);
    }

    /**
     * @param request the original request this callback handles.
     * @param tag the tag to use for the resulting fragment, if there is one.
     */
    public AbstractPermissionsRequestCallback(final AbstractRequest request,
            final String tag) {
        // Error dialogs from this callback are retryable, because the two-argument superclass
        // constructor sets the retry flag to true.
        super(request, tag);
    }

    /**
     * Parse the permissions request object from a response, returning null if the response has no
     * content.
     * 
     * @param response the response to something that should contain a permissions request.
     * @return the parsed permissions request, or null if one was not found.
     * @throws LevelUpResponseException if the response cannot be parsed.
     */
    private static PermissionsRequest
            parsePermissionsRequest(final LevelUpResponse response)
                    throws LevelUpResponseException {
        try {
            final String content = response.body;

            // A null or empty body returns null without parsing. onResultReceived then shows the
            // conflict toast and cancels the activity.
            if ((null != content) && (!TextUtils.isEmpty(content))) {
                return new PermissionsRequestJsonFactory().from(content);
            } else {
                return null;
            }
        } catch (final JsonParseException unableToParse) {
            // The caught exception is wrapped together with the response, so callers see only
            // LevelUpResponseException.
            throw new LevelUpResponseException(response, unableToParse);
        }
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws LevelUpResponseException {
        return parsePermissionsRequest(response);
    }

    @Override
    public final void onResultReceived(final FragmentActivity activity,
            final Parcelable parsedObject) {
        /*
         * Hand the parsed permissions request on, or show an error if there is none.
         */
        final PermissionsRequest permissionsRequest = (PermissionsRequest) parsedObject;

        // A null here comes only from an empty or missing body, since a parse failure throws
        // before onResultReceived runs.
        if (null != permissionsRequest) {
            onPermissionsRequest(activity, permissionsRequest);
        } else {
            /*
             * The response held no permissions request. Just close the activity in a sad way.
             */
            Toast.makeText(activity,
                    StringResourceIds.levelup_connected_apps_permissions_error_dialog_conflict_message,
                    Toast.LENGTH_LONG).show();
            // The result is set before finish() so the calling activity receives the cancellation.
            activity.setResult(FragmentActivity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public final BasicDialogFragment createErrorDialog(final FragmentActivity activity,
            final LevelUpResponse response) {
        final BasicDialogFragment dialog;

        // A 404 reuses the conflict title and message. Every other status falls back to the
        // superclass dialog.
        switch (response.httpStatusCode) {
            case HttpURLConnection.HTTP_NOT_FOUND:
                // Present a special error message if 404
                dialog = BasicDialogFragment.newInstance(
                        CoreUtils.asString(activity
                                        .getText(StringResourceIds.levelup_connected_apps_permissions_error_dialog_conflict_title)),
                        CoreUtils.asString(activity
                                        .getText(StringResourceIds.levelup_connected_apps_permissions_error_dialog_conflict_message)),
                        true);
                break;
            default:
                dialog = super.createErrorDialog(activity, response);
                break;
        }
        return dialog;
    }
}
