/*
 * Tests the exported permissions-request activity as another app would call it. startRequest
 * installs a signed calling package, checks that the action resolves to the exported activity, and
 * starts it for a result. showRequest builds the screen that activity starts and polls until its
 * buttons and text have loaded. answer clicks a button and carries the screen's result back, so
 * the test can read what the caller would get. setUp logs the stub user in and keeps its id in
 * mUserId, which the accept test uses to queue a second request on the server.
 */
package com.meldelia.levelup.ui.activity.exported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.UserPermissionsRequestActivity;
import com.meldelia.levelup.ui.fragment.RequestRetryingErrorDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Connected apps: another app asks the user for permissions through the exported activity.
 */
@RunWith(RobolectricTestRunner.class)
public final class ConnectedAppsTest {

    /**
     * Written out as literals, as a calling app would send them. If the app's action or extra key
     * changes, the resolution in startRequest or the token read in the accept test fails.
     */
    private static final String ACTION = "com.meldelia.levelup.core.ACTION_REQUEST_PERMISSIONS";

    private static final String EXTRA_TOKEN = "com.meldelia.levelup.core.EXTRA_STRING_ACCESS_TOKEN";

    private StubApi mApi;

    private long mUserId;

    @Before
    public void setUp() throws Exception {
        mApi = AppTestSupport.startServerWithUser();
        final Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(context);
        // The user id ties requests queued with mApi to the logged-in user.
        mUserId = new AccessTokenCacheRetriever().getAccessToken(context).getUserId();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void acceptingGivesTheCallerAnAccessToken() throws Exception {
        // Another app's request waits too: the screen answers the app that asks.
        mApi.addPermissionsRequest(mUserId, 1, "see your profile", "read_profile");
        final ActivityController<PermissionsRequestPublicActivity> caller =
                startRequest("com.example.orders");
        final UserPermissionsRequestActivity screen = showRequest(caller.get());

        assertTrue(screen.getSupportActionBar().getTitle().toString()
                .contains("Joe's Online Ordering"));
        assertEquals("read orders",
                text(screen, R.id.levelup_connected_apps_permissions_permission_item));
        assertEquals("Order ahead at Joe's.", text(screen,
                R.id.levelup_connected_apps_permissions_app_description));
        assertTrue(text(screen, R.id.levelup_connected_apps_permissions_description)
                .contains("read orders"));

        // Accepting passes RESULT_OK through to the caller with an access token in the result. The
        // length check only rules out an empty or very short value.
        final Intent result = answer(caller, screen, android.R.id.button1);
        assertEquals(Activity.RESULT_OK, shadowOf(caller.get()).getResultCode());
        final String token = result.getStringExtra(EXTRA_TOKEN);
        assertNotNull(token);
        assertTrue(token.length() > 10);
    }

    @Test
    public void rejectingCancels() throws Exception {
        final ActivityController<PermissionsRequestPublicActivity> caller =
                startRequest("com.example.orders");
        final UserPermissionsRequestActivity screen = showRequest(caller.get());

        // Rejecting gives no result intent and RESULT_CANCELED, and the caller finishes.
        assertNull(answer(caller, screen, android.R.id.button2));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(caller.get()).getResultCode());
        assertTrue(caller.get().isFinishing());
    }

    @Test
    public void unknownAppIsRefused() throws Exception {
        final ActivityController<PermissionsRequestPublicActivity> caller =
                startRequest("com.example.unknown");
        // For an unknown package the exported activity still starts the request screen; the
        // refusal comes from that screen, as an error dialog.
        final Intent next = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        final UserPermissionsRequestActivity screen =
                Robolectric.buildActivity(UserPermissionsRequestActivity.class, next).setup().get();

        final String tag = RequestRetryingErrorDialogFragment.class.getName();
        assertTrue(AppTestSupport.idleUntil(
                () -> null != screen.getSupportFragmentManager().findFragmentByTag(tag)));
        final DialogFragment dialog =
                (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals("This app can't ask for permissions.", org.robolectric.Shadows
                .shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
        // No accept button is present at all.
        assertNull(screen.findViewById(android.R.id.button1));
    }

    @Test
    public void startedWithoutResultCancels() {
        // Built without setCallingActivity, as when started with startActivity rather than for a
        // result. With no caller to answer, it cancels and starts nothing.
        final Intent intent = new Intent(ACTION, Uri.parse("levelup://permissions"));
        final PermissionsRequestPublicActivity activity = Robolectric.buildActivity(
                PermissionsRequestPublicActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Starts the exported activity as another app does, for a result: the calling app is
     * installed and signed, as on a device.
     */
    private static ActivityController<PermissionsRequestPublicActivity> startRequest(
            final String callingPackage) {
        final Context context = RuntimeEnvironment.getApplication();
        final PackageInfo caller = new PackageInfo();
        caller.packageName = callingPackage;
        caller.signatures = new Signature[] { new Signature(new byte[] { 0x30, 0x01, 0x02 }) };
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(caller);
        final Intent intent = new Intent(ACTION,
                Uri.parse("levelup://permissions?permission_keynames=read_orders"));
        // Resolving through the package manager checks that an activity is registered for this
        // action and URI, not only that the class exists.
        final ComponentName exported = context.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.getComponentName();
        assertEquals(PermissionsRequestPublicActivity.class.getName(), exported.getClassName());
        intent.setComponent(exported);

        final ActivityController<PermissionsRequestPublicActivity> controller =
                Robolectric.buildActivity(PermissionsRequestPublicActivity.class, intent);
        // The calling activity is set before setup(), which runs onCreate, so it is in place when
        // the activity first runs.
        shadowOf(controller.get()).setCallingActivity(
                new ComponentName(callingPackage, callingPackage + ".MainActivity"));
        return controller.setup();
    }

    /**
     * Follows the exported activity to the screen that shows the request, and waits until the
     * buttons are offered.
     */
    private static UserPermissionsRequestActivity showRequest(
            final PermissionsRequestPublicActivity caller) throws Exception {
        // getNextStartedActivityForResult removes the entry it returns, so it can be read once per
        // start.
        final Intent next = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(UserPermissionsRequestActivity.class.getName(),
                next.getComponent().getClassName());
        final UserPermissionsRequestActivity screen =
                Robolectric.buildActivity(UserPermissionsRequestActivity.class, next).setup().get();

        AppTestSupport.idleUntil(() -> {
            // Each poll also advances the main looper by one second, so delayed work on it runs.
            // The screen is ready once the accept button is visible and the app description has
            // text.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            final View accept = screen.findViewById(android.R.id.button1);
            return null != accept && View.VISIBLE == accept.getVisibility()
                    && !text(screen, R.id.levelup_connected_apps_permissions_app_description)
                            .isEmpty();
        });
        return screen;
    }

    /**
     * Clicks a button of the request screen and hands its result back to the exported activity.
     *
     * @return the result intent that the exported activity gives its caller.
     */
    private static Intent answer(final ActivityController<PermissionsRequestPublicActivity> caller,
            final UserPermissionsRequestActivity screen, final int button) throws Exception {
        screen.findViewById(button).performClick();
        // Robolectric does not return a result from one built activity to another. So the screen's
        // result code and intent are handed to the caller, which then sets its own result for its
        // caller.
        AppTestSupport.idleUntil(screen::isFinishing);
        final ShadowActivity shadow = shadowOf(screen);
        shadowOf(caller.get()).receiveResult(screen.getIntent(), shadow.getResultCode(),
                shadow.getResultIntent());
        // Null when the caller set no result intent, as on rejecting.
        return shadowOf(caller.get()).getResultIntent();
    }

    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ShadowActivity shadowOf(final Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }
}
