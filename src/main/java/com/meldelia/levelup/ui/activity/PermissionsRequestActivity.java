/*
 * Shows a permissions request for the user to act on. It comes either from a PermissionsRequest
 * extra or, if that extra is absent, from a fetch by the numeric id in the
 * "permissions_request_id" string extra. Extras that are missing or hold a request that is not
 * pending make the activity finish with RESULT_CANCELED. A fetched request reaches
 * showPermissionsRequest through PermissionsRequestActivity$PermissionsRequestCallback. The shared
 * fragmentListener is attached to the fragment when it is created and again in onResumeFragments.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.PermissionsRequest$State;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.PermissionsRequestRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.AnimationResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestFragment;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestFragmentListener;

/**
 * Present the permissions request activity.
 */
public final class PermissionsRequestActivity extends AbstractSecureLevelUpActivity {

    /**
     * Key built from this class; putPermissionsRequest writes it and onCreate reads it.
     */
    private static final String permissionsRequestExtra = FragmentArgKeys.getKey(
            PermissionsRequestActivity.class, "permissionsRequest"); //$NON-NLS-1$

    // The key of the push payload, whose extras MessageService passes on to this screen.
    private static final String permissionsRequestIdExtra = "permissions_request_id"; //$NON-NLS-1$

    /**
     * A single listener instance is shared by every PermissionsRequestFragment this activity
     * shows.
     */
    private final PermissionsRequestFragmentListener fragmentListener = new PermissionsRequestListener(
            this);

    /**
     * Add an extra containing the provided {@link PermissionsRequest} to the
     * provided intent.
     *
     * @param intent The intent to modify.
     * @param permissionsRequest The permissions request to add.
     */
    public static void putPermissionsRequest(final Intent intent,
                         final PermissionsRequest permissionsRequest) {
        intent.putExtra(permissionsRequestExtra, permissionsRequest);
    }

    /**
     * Every finish, including the cancel path in onCreate, closes with the slide-down animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimationResourceIds.hold,
                AnimationResourceIds.levelup_window_slide_down);
    }

    /**
     * Left empty so that lock state changes take no action on this screen.
     */
    @Override
    protected void onLockStateChanged(final boolean isLocked) {
        /* Nothing to do on this screen. */
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(StringResourceIds.levelup_title_permissions_request);
        setContentView(Layout.levelup_activity_permissions_request);
        configureActionBar(false, false);
        final Intent intent = getIntent();

        final String intentRequestId = intent
                .getStringExtra(permissionsRequestIdExtra);

        // A missing id extra becomes 0, which means there is no id; "42" becomes 42.
        final int requestId = (intentRequestId != null) ? Integer
                .valueOf(intentRequestId) : 0;

        final PermissionsRequest permissionsRequest = intent
                .getParcelableExtra(permissionsRequestExtra);

        try {
            // A request object in the intent takes precedence, and the id extra is then ignored.
            if (null != permissionsRequest) {
                // Only a PENDING request may be shown; any other state cancels the activity.
                if (PermissionsRequest$State.PENDING != permissionsRequest
                        .getState()) {

                    throw new InvalidExtrasException(
                            "Request '%s' is not pending.", permissionsRequest); //$NON-NLS-1$
                }

                // After recreation the fragment manager restores the fragment, so it is only
                // created the first time.
                if (null == savedInstanceState) {
                    showPermissionsRequest(permissionsRequest);
                }
            } else {
                // With neither extra set there is nothing to show or fetch, so the activity
                // cancels.
                if (requestId == 0) {
                    throw new InvalidExtrasException(
                            "Missing arguments. Intent extras %s or %s must be set", //$NON-NLS-1$
                            permissionsRequestExtra, permissionsRequestIdExtra
                    );
                }

                final AbstractRequest request =
                        new PermissionsRequestRequestFactory(getApplicationContext(),
                                new AccessTokenCacheRetriever())
                                .buildGetPermissionsRequestRequest(requestId);

                final String callbackKey = CoreUtils
                        .getCallbackKey(PermissionsRequestActivity$PermissionsRequestCallback.class);

                // This fetch is not limited to first creation, so it runs again whenever the
                // activity is recreated without a request object.
                LevelUpWorkerFragment.startRequest(CoreUtils
                                .checkNotNull(getSupportFragmentManager()),
                        request, new PermissionsRequestActivity$PermissionsRequestCallback(request, callbackKey));
            }
        } catch (final InvalidExtrasException e) {
            // Both validation failures end up here, reporting cancellation to the caller.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResumeFragments() {
        final String permissionsRequestFragmentTag = PermissionsRequestFragment.class
                .getName();

        final PermissionsRequestFragment permissionsRequestFragment = (PermissionsRequestFragment) getSupportFragmentManager()
                .findFragmentByTag(permissionsRequestFragmentTag);

        if (null != permissionsRequestFragment) {
            // A recreated fragment is a new instance, so its listener field must be set again;
            // this happens before super so the listener is in place as fragments resume.
            permissionsRequestFragment.listener = fragmentListener;
        }

        super.onResumeFragments();
    }

    void showPermissionsRequest(final PermissionsRequest permissionsRequest) {
        final PermissionsRequestFragment permissionsRequestFragment = new PermissionsRequestFragment();
        permissionsRequestFragment.putRequestArguments(new Bundle(),
                permissionsRequest);
        permissionsRequestFragment.listener = fragmentListener;

        // replace swaps out whatever is in the content container, so a second call leaves only the
        // newest request.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.levelup_activity_content, permissionsRequestFragment,
                        PermissionsRequestFragment.class
                                .getName()).commit();
    }
}
