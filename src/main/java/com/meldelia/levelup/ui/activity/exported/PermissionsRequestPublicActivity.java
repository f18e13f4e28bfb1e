package com.meldelia.levelup.ui.activity.exported;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.intent.IntentUtils;
import com.meldelia.levelup.packages.PackageUtils;
import com.meldelia.levelup.ui.activity.BaseActivity;
import com.meldelia.levelup.ui.activity.InvalidRequestException;
import com.meldelia.levelup.ui.activity.UserPermissionsRequestActivity;
import com.meldelia.levelup.ui.util.FlowType;

/**
 * This activity is an exported entry-point that allows you to ask the user for LevelUp permissions.
 * It must be started as a sub-activity, by calling
 * {@link android.app.Activity#startActivityForResult(Intent, int)}.
 */
public final class PermissionsRequestPublicActivity extends BaseActivity {
    /**
     * The key used to save the state of {@link #requested}.
     */
    private static final String calledThroughKey = FragmentArgKeys.getStateKey(
            PermissionsRequestPublicActivity.class, "mCalledThrough");

    /**
     * The request code for launching the {@link UserPermissionsRequestActivity}.
     */
    private static final int permissionsRequestCode = FlowType.PERMISSIONS_REQUEST.code;

    /**
     * Represents whether the {@link UserPermissionsRequestActivity} was used to make the
     * permissions request.
     */
    boolean requested;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        IntentUtils.check(intent);

        try {
            // After recreation the saved flag prevents a second permissions screen from being
            // launched.
            if (null != savedInstanceState) {
                requested = savedInstanceState.getBoolean(calledThroughKey);
                if (requested) {
                    // The permissions request has already been started.
                    return;
                }
            }

            // Only the permissions request action is accepted; any other action cancels.
            if (!"com.meldelia.levelup.core.ACTION_REQUEST_PERMISSIONS".equals(intent.getAction())) {
                throw new InvalidRequestException("Unsupported intent action.");
            }

            final Uri permissions = intent.getData();
            final ComponentName callingActivity = getCallingActivity();

            // A null calling activity means the caller did not use startActivityForResult, so
            // there is no one to reply to.
            if ((null == permissions) || (null == callingActivity)) {
                throw new InvalidRequestException("Could not get information about calling activity. This must "
                        + "be started with startActivityForResult(). %s %s", permissions,
                        callingActivity);
            }

            // The package reported for the calling activity is passed on so the permissions screen
            // can see who is asking.
            String callingPackageName = PackageUtils.getPackageId(getApplicationContext(),
                    callingActivity.getPackageName());

            final Intent permissionsIntent = UserPermissionsRequestActivity.createIntent(
                    getApplicationContext(), permissions, callingPackageName);

            // The flag is set before launching so that a state save during the child activity
            // records that the request was made.
            requested = true;
            startActivityForResult(permissionsIntent, permissionsRequestCode);
        } catch (final InvalidRequestException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {

        // Forward the result code and intent to the caller.
        setResult(resultCode, data);

        // Always finish here.
        finish();
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets onCreate tell a recreation apart from a first launch.
        outState.putBoolean(calledThroughKey, requested);
    }
}
