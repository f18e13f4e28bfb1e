/*
 * Drives the push flow from GCM registration to screens and notifications. In setUp the stub
 * service starts with a user, that user is logged in, and the device is made able to use GCM; each
 * test then builds the launcher activity and broadcasts a GCM RECEIVE intent. runUntil acts as the
 * host: it starts each service the app asks for and idles the main looper until a condition holds,
 * and awaitNotification, awaitStarted and allServicesDone all build on it. Whether the launcher is
 * resumed or stopped decides whether a message opens a screen or posts a notification.
 */
package com.meldelia.levelup.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.storage.PreferencesUtil;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.LevelUpCodeActivity;
import com.meldelia.levelup.ui.activity.PermissionsRequestActivity;
import com.meldelia.levelup.ui.activity.ReceiptActivity;
import com.meldelia.levelup.ui.activity.ReferAFriendActivity;
import com.meldelia.levelup.ui.view.WebImageViewWithOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Push messages: registering with GCM on start, and a message turned into a screen or a
 * notification, depending on whether the app is in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.ShadowFinalReceiver.class)
public final class PushTest {

    /**
     * Setting this preference to "true" is what lets the background receipt test get a
     * notification; while it is unset, none is posted.
     */
    private static final String TOGGLE =
            "com.meldelia.levelup.push.storage.preference.boolean_notifications_toggle";

    private Application mApp;

    /**
     * Returned by startServerWithUser; the tests use it to add orders and permission requests and
     * to read which devices registered.
     */
    private StubApi mApi;

    /**
     * Each service that runUntil starts is kept here so allServicesDone can check that every one
     * of them has stopped itself.
     */
    private final List<Service> mServices = new ArrayList<Service>();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mApi = AppTestSupport.startServerWithUser();
        // Logging in stores the access token whose user id the device registration and the stub
        // data are compared against.
        AppTestSupport.logIn(mApp);
        // A device that can use GCM: the services framework is installed, and GCM may deliver.
        final PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        Shadows.shadowOf(mApp.getPackageManager()).installPackage(gsf);
        // Grants the GCM send permission and the permission that the app-open check uses.
        Shadows.shadowOf(mApp).grantPermissions("com.google.android.c2dm.permission.SEND",
                "com.meldelia.levelup.permission.CHECK_IS_APP_OPEN");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void startRegistersTheDeviceWithTheService() throws Exception {
        // setup runs the activity through create, start and resume, which sets off the
        // registration.
        Robolectric.buildActivity(LevelUpCodeActivity.class).setup();

        // Registration runs through services and a request; runUntil keeps starting and idling
        // them until the stub has recorded a device.
        assertTrue(runUntil(() -> !mApi.getDevices().isEmpty()));
        final String registrationId = GCMRegistrar.getRegistrationId(mApp);
        // The stub maps the GCM registration id to a user id, which must be that of the logged-in
        // user.
        assertEquals(new AccessTokenCacheRetriever().getAccessToken(mApp).getUserId(),
                mApi.getDevices().get(registrationId));
    }

    @Test
    public void messageInFrontPostsNotificationOpeningTheCodeScreen() throws Exception {
        Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // With only a message and no invite, uuid or permissions request id, the result is a plain
        // notification.
        deliver(new Intent().putExtra("message", "You have new credit"));

        final Notification notification = awaitNotification();
        assertEquals("You have new credit",
                Shadows.shadowOf(notification).getContentText().toString());
        // The notification must open the code screen and mark the launch as coming from a
        // notification.
        final Intent opens = contentIntent(notification);
        assertEquals(LevelUpCodeActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra(
                "com.meldelia.levelup.push.intent.extra.BOOLEAN_IS_NOTIFICATION_LAUNCH", false));
    }

    @Test
    public void inviteInFrontOpensReferAFriend() throws Exception {
        Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // The invite extra "true" makes the message open the refer-a-friend screen.
        deliver(new Intent().putExtra("message", "Invite friends").putExtra("invite", "true"));

        assertEquals(ReferAFriendActivity.class.getName(),
                awaitStarted(ReferAFriendActivity.class).getComponent().getClassName());
    }

    @Test
    public void permissionsRequestInFrontShowsTheRequest() throws Exception {
        final long userId = new AccessTokenCacheRetriever().getAccessToken(mApp).getUserId();
        // An older pending request comes first; the message names the newer one.
        mApi.addPermissionsRequest(userId, 3, "see your profile", "read_user_basic_info");
        // Only the newer request's id goes into the message, so the screen must show that
        // request's permission, not the older one's.
        final long id = mApi.addPermissionsRequest(userId, 3, "see your orders", "read_orders");
        Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        deliver(new Intent().putExtra("message", "An app asks for permissions")
                .putExtra("permissions_request_id", String.valueOf(id)));

        // The screen is built from the intent the app started, so it loads the request on its own.
        final PermissionsRequestActivity screen = Robolectric.buildActivity(
                PermissionsRequestActivity.class,
                awaitStarted(PermissionsRequestActivity.class)).setup().get();
        // The permission item exists only after the screen has loaded the request, so the test
        // waits for it and then checks the screen did not finish.
        assertTrue(AppTestSupport.idleUntil(() -> null != screen.findViewById(
                R.id.levelup_connected_apps_permissions_permission_item)));
        assertFalse(screen.isFinishing());
        // The permission "read_orders" is shown to the user as "read orders".
        assertEquals("read orders", ((TextView) screen.findViewById(
                R.id.levelup_connected_apps_permissions_permission_item)).getText().toString());
    }

    @Test
    public void receiptInBackgroundNotifiesOnlyWithTheToggleOn() throws Exception {
        final ActivityController<LevelUpCodeActivity> code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // Pausing and stopping the activity puts the app in the background, so the app-open check
        // answers that it is not in front.
        code.pause().stop();
        final NotificationManager manager =
                (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

        // An order at a merchant with loyalty.
        final String uuid = mApi.addOrder(
                new AccessTokenCacheRetriever().getAccessToken(mApp).getUserId(), 11, 1250, 100);
        deliver(new Intent().putExtra("message", "Thanks").putExtra("uuid", uuid));
        // No notification is expected here, so the wait ends when every started service has
        // stopped itself, not when a notification appears.
        assertTrue(runUntil(this::allServicesDone));
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());

        // What a notifications setting would store; nothing in the app writes it.
        PreferencesUtil.putString(mApp, TOGGLE, "true");
        // The same message is sent again, now with the toggle on.
        deliver(new Intent().putExtra("message", "Thanks").putExtra("uuid", uuid));
        final Intent opens = contentIntent(awaitNotification());
        assertEquals(ReceiptActivity.class.getName(), opens.getComponent().getClassName());
        // The receipt screen is built from the notification's intent to check that it loads the
        // order.
        final ReceiptActivity receipt =
                Robolectric.buildActivity(ReceiptActivity.class, opens).setup().get();
        assertTrue(AppTestSupport.idleUntil(() -> "$13.50".equals(text(receipt,
                R.id.levelup_receipt_total_spent))));
        assertEquals("1 Main St, Boston, MA 02110", ((WebImageViewWithOverlay) receipt
                .findViewById(R.id.levelup_receipt_webimageview)).getOverlayText1().getText()
                .toString());
        final int savings = R.id.levelup_loyalty_progress_bar_view_savings_and_visits;
        // The savings text is filled in later; the wait's result is not asserted, so a timeout
        // shows up in the next assertion with the text actually displayed.
        AppTestSupport.idleUntil(() -> !text(receipt, savings).isEmpty());
        assertEquals("$5.00 saved in 1 visit", text(receipt, savings));
    }

    private static String text(final ReceiptActivity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Delivers a GCM message to the app's package, as the GCM service does.
     */
    private void deliver(final Intent data) {
        // GCM addresses a message to the app's package and adds the package name as a category;
        // the same extras are copied on top.
        final Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE", null)
                .setPackage(mApp.getPackageName()).addCategory(mApp.getPackageName());
        message.putExtras(data);
        mApp.sendBroadcast(message);
    }

    /**
     * Waits until any notification has been posted and returns the first one.
     */
    private Notification awaitNotification() throws Exception {
        final NotificationManager manager =
                (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(runUntil(() -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty()));
        return Shadows.shadowOf(manager).getAllNotifications().get(0);
    }

    /**
     * The pending intent keeps the intents it would launch; the last one is the activity that
     * opens, and any earlier ones make up the back stack beneath it.
     */
    private static Intent contentIntent(final Notification notification) {
        final Intent[] intents =
                Shadows.shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /**
     * @return the first activity started from now on of the given class.
     */
    private Intent awaitStarted(final Class<?> activity) throws Exception {
        // A one-element array carries the match out of the lambda.
        final Intent[] found = new Intent[1];
        assertTrue(runUntil(() -> {
            Intent next;
            // Drains started activities in order and throws away those of other classes until a
            // match is found; the discarded ones are no longer available to later calls.
            while (null == found[0]
                    && null != (next = Shadows.shadowOf(mApp).getNextStartedActivity())) {
                if (activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return null != found[0];
        }));
        return found[0];
    }

    /**
     * With an empty list this returns false, so it cannot succeed before the first service starts;
     * otherwise each service must have stopped itself and no start may be pending.
     */
    private boolean allServicesDone() {
        for (final Service service : mServices) {
            if (!Shadows.shadowOf(service).isStoppedBySelf()) {
                return false;
            }
        }
        return !mServices.isEmpty() && null == Shadows.shadowOf(mApp).peekNextStartedService();
    }

    /**
     * Plays the host: lets the main looper run and starts each service that the app asks for,
     * until the condition holds.
     */
    private boolean runUntil(final Callable<Boolean> condition) throws Exception {
        // idleUntil runs this lambda repeatedly, so each pass first starts the services requested
        // since the last pass, then checks the condition.
        return AppTestSupport.idleUntil(() -> {
            Intent started;
            while (null != (started = Shadows.shadowOf(mApp).getNextStartedService())) {
                @SuppressWarnings("unchecked")
                final Class<? extends Service> type = (Class<? extends Service>) Class.forName(
                        started.getComponent().getClassName());
                // The service is created and given one start command with flags 0 and start id 1,
                // then kept for allServicesDone.
                mServices.add(Robolectric.buildService(type, started).create()
                        .startCommand(0, 1).get());
            }
            return condition.call();
        });
    }

    /**
     * As on Android, the final receiver of an ordered broadcast (the app-open check's
     * {@link AppOpenReceiver}) gets the result even when a receiver aborted the broadcast;
     * Robolectric skips it.
     */
    @Implements(BroadcastReceiver.class)
    public static class ShadowFinalReceiver extends ShadowBroadcastReceiver {

        @RealObject
        private BroadcastReceiver mReal;

        @Override
        protected void onReceive(final Context context, final Intent intent) {
            // mReal is the receiver this shadow wraps; only an AppOpenReceiver is called after an
            // abort, and every other case takes the default path.
            if (isBroadcastAborted() && mReal instanceof AppOpenReceiver) {
                mReal.onReceive(context, intent);
            } else {
                super.onReceive(context, intent);
            }
        }
    }
}
