/*
 * Submit callback for the optional user-info step. parseSuccessResponse turns the response body
 * into a User, upserts it into the users content provider keyed on the "id" column, and returns
 * the User as the parsed result. onResultReceived then checks the configured assimilation campaign
 * id. When that id is positive, it clears the registration back stack and shows the assimilation
 * fragment; otherwise it finishes the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.model.factory.json.UserJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ContentValuesUtils;
import com.meldelia.levelup.core.storage.provider.UsersColumns;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the user submission: stores the returned user and shows the
 * assimilation fragment when an assimilation campaign is configured.
 */
public final class RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback extends
        AbstractSubmitRequestCallback {

    /**
     * Parcelable classes need a public static CREATOR; creatorFor builds one for this class, which
     * uses the Parcel constructor below.
     */
    public static final Parcelable.Creator<RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback> CREATOR =
            creatorFor(RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback.class);

    /**
     * Default constructor.
     */
    public RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback() {
    }

    /**
     * Used by {@link #CREATOR}.
     * 
     * @param source the source {@link Parcel}
     */
    public RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback(
            final Parcel source) {
        super(source);
    }

    @Override
    public final Parcelable parseSuccessResponse(final Context context, final LevelUpResponse result)
            throws JSONException {
        // new JSONObject throws JSONException when the body is not a JSON object; the exception
        // propagates out of this method, as its signature declares.
        final User user = new UserJsonFactory().from(new JSONObject(result.body));

        // Passing "id" as the key column means a user already stored with the same id is updated
        // rather than duplicated.
        ContentValuesUtils.insertOrUpdate(context, UsersColumns.getContentUri(context),
                UsersColumns.toContentValues(user), "id");

        return user;
    }

    @Override
    public final void onResultReceived(final FragmentActivity activity, final Parcelable parsedResponse) {
        // The check is strictly greater than zero, so a campaign id of 0 (or a negative one) skips
        // assimilation; for example, 0 takes the finish() branch.
        if (activity.getResources().getInteger(
                IntegerResourceIds.levelup_assimilation_campaign_id) > 0) {

            // The back stack is cleared before the assimilation fragment is shown, so earlier
            // registration screens are not left beneath it.
            RegistrationFlowActivity.clearBackStack(activity);
            RegistrationFlowActivity.showFragment(activity,
                    new RegistrationFlowActivity$RegisterFlowAssimilationFragment(), AbstractAssimilationFragment
                            .class.getName(), false);
        } else {
            // No assimilation campaign; close the flow.
            activity.finish();
        }
    }
}
