package com.meldelia.levelup.ui.util;

import android.content.Context;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Helper class to translate a LevelUpResponse into the text shown in an error dialog.
 */
public final class ErrorDialogText {

    /**
     * @param context A context
     * @param response The {@link LevelUpResponse} response. If it has no error message and no
     *     specific status, {@link StringResourceIds#levelup_error_dialog_msg_generic} is used.
     * @return The message to show the user, based on the
     *     {@link LevelUpResponse response}
     */
    public static CharSequence getErrorMessage(final Context context,
            final LevelUpResponse response) {

        String message = null;

        // Only the first error's message is used. If it is null, the message falls back to one
        // chosen by status.
        if (response.hasErrors()) {
            // Use the message of the first error.
            message = response.errors.get(0).getMessage();
        }

        if (message == null) {
            final ResponseStatus errorType = response.status;
            // Network, parsing and too-large responses share the HTTP message. Every status not
            // listed, including success, gets the generic message.
            switch (errorType) {
                case ERROR_MAINTENANCE:
                    message = context
                                .getString(StringResourceIds.levelup_error_dialog_msg_maintenance);
                    break;
                case ERROR_NETWORK:
                case ERROR_PARSING:
                case ERROR_RESPONSE_TOO_LARGE:
                    message = context
                                .getString(
                                            StringResourceIds.levelup_error_dialog_msg_http_response);
                    break;
                case LOGIN_REQUIRED:
                    message = context
                                .getString(StringResourceIds.levelup_error_dialog_msg_login_required);
                    break;
                default:
                    message = context.getString(StringResourceIds.levelup_error_dialog_msg_generic);
                    break;
            }
        }

        return message;
    }

    /**
     * @param context A context
     * @param response The {@link LevelUpResponse} response. If it has no specific status,
     *     {@link StringResourceIds#levelup_error_dialog_title_default} is used.
     * @return The title to show the user, based on the
     *     {@link LevelUpResponse response}
     */
    public static CharSequence getErrorTitle(final Context context,
            final LevelUpResponse response) {

        String title;

        final ResponseStatus errorType = response.status;
        // The title does not depend on errors. Network and parsing statuses get the default title,
        // while too-large and unknown share the levelup_error_dialog_title_zomg title.
        switch (errorType) {
            case ERROR_MAINTENANCE:
                title = context.getString(StringResourceIds.levelup_error_dialog_title_maintenance);
                break;
            case ERROR_RESPONSE_TOO_LARGE:
            case ERROR_UNKNOWN:
                title = context.getString(StringResourceIds.levelup_error_dialog_title_zomg);
                break;
            default:
                title = context.getString(StringResourceIds.levelup_error_dialog_title_default);
                break;
        }

        return title;

    }
}
