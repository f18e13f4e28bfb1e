/*
 * Turns a raw LevelUpResponse into a typed result and routes it. parseResponse treats OK and
 * PROCESSING as success and delegates to parseSuccessResponse; every failure ends as a
 * LevelUpResponseException after onParseError has seen the response. onResult later applies the
 * same success test to send the result either to onResultReceived or to handleErrorResponse.
 * handleErrorResponse picks the upgrade, login or general error hook and then calls
 * onErrorHandled.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.LevelUpStatus;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import org.json.JSONException;

public abstract class AbstractLevelUpResponseParsingCallback<T extends Parcelable> extends AbstractParcelableLevelUpWorkerCallback<T> {
    protected AbstractLevelUpResponseParsingCallback() {
    }

    public AbstractLevelUpResponseParsingCallback(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }

    private static boolean isSuccessStatus(LevelUpStatus status) {
        return status == LevelUpStatus.OK || status == LevelUpStatus.PROCESSING;
    }

    @Override
    public final T parseResponse(Context context, LevelUpResponse levelUpResponse) throws LevelUpResponseException {
        try {
            // The inner try also catches the exception thrown for a non-success status, which is
            // why the generic catch rethrows LevelUpResponseException unchanged instead of
            // wrapping it as ERROR_UNKNOWN.
            try {
                if (isSuccessStatus(levelUpResponse.status)) {
                    return parseSuccessResponse(context, levelUpResponse);
                }
                throw new LevelUpResponseException(levelUpResponse, null);
            } catch (JSONException e) {
                // The original response is rebuilt with ERROR_PARSING, so onParseError and callers
                // see the parsing status rather than the server's. For example, a body of "{"
                // under OK arrives as ERROR_PARSING once a subclass parses it with JSONObject.
                throw new LevelUpResponseException(new LevelUpResponse(LevelUpStatus.ERROR_PARSING, levelUpResponse), e);
            } catch (Exception unexpected) {
                if (unexpected instanceof LevelUpResponseException) {
                    throw unexpected;
                }
                throw new LevelUpResponseException(new LevelUpResponse(LevelUpStatus.ERROR_UNKNOWN, levelUpResponse), unexpected);
            }
        } catch (LevelUpResponseException failure) {
            // Runs for every failure, including a plain non-success status such as not found,
            // whose original response and status are kept.
            onParseError(context, failure.response);
            throw failure;
        }
    }

    /**
     * The default yields null, so a subclass that doesn't override it delivers a null result on
     * success.
     */
    public T parseSuccessResponse(Context context, LevelUpResponse levelUpResponse) throws LevelUpResponseException, JSONException {
        return null;
    }

    public abstract void showError(FragmentActivity activity, LevelUpResponse levelUpResponse, boolean cacheAvailable);

    public void handleErrorResponse(FragmentActivity activity, LevelUpResponse levelUpResponse, boolean cacheAvailable) {
        if (LevelUpStatus.UPGRADE == levelUpResponse.status) {
            onUpgradeRequired(activity);
        } else if (LevelUpStatus.LOGIN_REQUIRED == levelUpResponse.status) {
            onLoginRequired(activity);
        } else {
            showError(activity, levelUpResponse, cacheAvailable);
        }
        // Called after whichever branch ran, including upgrade and login.
        onErrorHandled(activity, levelUpResponse, cacheAvailable);
    }

    public void onResultReceived(FragmentActivity activity, T result) {
    }

    protected void onParseError(Context context, LevelUpResponse levelUpResponse) {
    }

    @Override
    public void onResult(FragmentActivity activity, LevelUpResponse levelUpResponse, T result, boolean cacheAvailable) {
        if (!isSuccessStatus(levelUpResponse.status)) {
            handleErrorResponse(activity, levelUpResponse, cacheAvailable);
        } else {
            onResultReceived(activity, result);
        }
    }

    public abstract void onErrorHandled(FragmentActivity activity, LevelUpResponse levelUpResponse, boolean cacheAvailable);

    protected abstract void onLoginRequired(FragmentActivity activity);

    protected abstract void onUpgradeRequired(FragmentActivity activity);
}
