package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.PermissionsRequestRequestFactory;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractPermissionsRequestCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Asks the user to accept the permissions request of another app, which started
 * {@code PermissionsRequestPublicActivity}. Finishes with {@link #RESULT_OK} and the access token
 * when the user accepts, else with {@link #RESULT_CANCELED}.
 */
public final class UserPermissionsRequestActivity extends AbstractSecureLevelUpActivity {

    /**
     * Intent extra key of the package ID of the app asking for permissions.
     */
    private static final String EXTRA_CALLING_PACKAGE_ID = FragmentArgKeys.extraKey(
            UserPermissionsRequestActivity.class, "callingPackageId");

    /**
     * @param context a context.
     * @param permissions the URI of the requested permissions.
     * @param callingPackageId the package ID of the app asking for permissions.
     * @return an intent that starts this activity.
     */
    public static Intent createIntent(final Context context, final Uri permissions,
            final String callingPackageId) {
        // The permissions URI goes into the intent data. onCreate reads its permission_keynames
        // query parameters from there.
        final Intent intent = IntentFactory.createIntentForResource(context,
                StringResourceIds.levelup_activity_user_permissions_request);
        intent.setData(permissions);
        intent.putExtra(EXTRA_CALLING_PACKAGE_ID, callingPackageId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_permissions_request);
        setTitle(StringResourceIds.levelup_title_permissions_request);
        configureActionBar(false, false);

        // Runs only on first creation. On recreation the fragment manager restores its fragments.
        // The intent must carry data, or getData() returns null and this throws. A URI without
        // permission_keynames yields an empty list.
        if (null == savedInstanceState) {
            // The service makes the request of the app asking, for the permissions that the
            // URI names: levelup://permissions?permission_keynames=read_orders&….
            final AbstractRequest request = new PermissionsRequestRequestFactory(
                    getApplicationContext(), new AccessTokenCacheRetriever())
                    .buildCreatePermissionsRequestRequest(
                            getIntent().getStringExtra(EXTRA_CALLING_PACKAGE_ID),
                            getIntent().getData().getQueryParameters("permission_keynames"));
            // The callback keeps the request and is tagged with its own class name.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                    new UserPermissionsRequestCallback(request,
                            UserPermissionsRequestCallback.class.getName()));
        }
    }

    @Override
    protected void onResumeFragments() {
        // A recreated fragment comes back without its listener.
        final PermissionsRequestFragment fragment = (PermissionsRequestFragment)
                getSupportFragmentManager().findFragmentByTag(
                        PermissionsRequestFragment.class.getName());
        if (null != fragment) {
            fragment.listener = new PermissionsRequestCallbacks(this);
        }

        // Set before super, since super.onResumeFragments resumes the fragments and the listener
        // must already be in place.
        super.onResumeFragments();
    }

    @Override
    protected void onLockStateChanged(final boolean isLocked) {
        // Nothing to do on this screen.
    }

    /**
     * Shows the permissions request to the user.
     *
     * @param permissionsRequest the pending permissions request.
     */
    /* package */void showPermissionsRequest(final PermissionsRequest permissionsRequest) {
        // Built with a listener at once. onResumeFragments sets it again after recreation.
        final PermissionsRequestFragment fragment = new PermissionsRequestFragment();
        fragment.putRequestArguments(new Bundle(), permissionsRequest);
        fragment.listener = new PermissionsRequestCallbacks(this);
        // replace removes any fragment already in the content container. commit() throws
        // IllegalStateException if called after the activity saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.levelup_activity_content, fragment,
                        PermissionsRequestFragment.class.getName()).commit();
    }

    /**
     * Shows the pending permissions request once it is loaded.
     */
    public static final class UserPermissionsRequestCallback
            extends AbstractPermissionsRequestCallback {

        /**
         * Creator of the callback.
         */
        public static final Parcelable.Creator<UserPermissionsRequestCallback> CREATOR =
                creatorFor(UserPermissionsRequestCallback.class);

        /**
         * @param request the request that loads the permissions request.
         * @param tag the tag of the callback.
         */
        public UserPermissionsRequestCallback(final AbstractRequest request, final String tag) {
            super(request, tag);
        }

        /**
         * @param source the parcel to read.
         */
        public UserPermissionsRequestCallback(final Parcel source) {
            super(source);
        }

        /**
         * The cast means this callback only works when delivered to a
         * UserPermissionsRequestActivity. Any other host throws ClassCastException.
         */
        @Override
        public void onPermissionsRequest(final FragmentActivity activity,
                final PermissionsRequest permissionsRequest) {
            ((UserPermissionsRequestActivity) activity).showPermissionsRequest(permissionsRequest);
        }
    }
}
