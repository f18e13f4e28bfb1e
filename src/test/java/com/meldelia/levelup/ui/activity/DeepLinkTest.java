package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.meldelia.levelup.core.storage.provider.ScansColumns;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep links: a VIEW intent on the app's scheme opens the deep link screen, which routes it.
 */
@RunWith(RobolectricTestRunner.class)
public final class DeepLinkTest {

    /**
     * The application, used as the context for requests, content queries and package-manager
     * lookups.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The server is started here, but logging in is left to each test, so
        // loggedOutLinkAsksToLogIn runs without a token.
        AppTestSupport.startServerWithUser();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void campaignLinkIsStoredAndClaimed() throws Exception {
        AppTestSupport.logIn(mApp);
        final String link = "levelup://campaign/LU-REFER-5";

        // The campaign link routes to ClaimActivity; the scan row is checked afterwards.
        assertEquals(ClaimActivity.class.getName(), open(link).getComponent().getClassName());
        // A null projection returns all columns; moveToLast picks the newest row, which must hold
        // the link exactly as opened.
        final Cursor scans = mApp.getContentResolver().query(
                ScansColumns.getContentUri(mApp), null, null, null, null);
        assertTrue(scans.moveToLast());
        assertEquals(link, scans.getString(scans.getColumnIndexOrThrow(ScansColumns.DATA)));
        scans.close();
    }

    @Test
    public void eachHostOpensItsScreen() throws Exception {
        AppTestSupport.logIn(mApp);

        assertEquals(LevelUpCodeActivity.class.getName(),
                open("levelup://pay").getComponent().getClassName());
        assertEquals(ReferAFriendActivity.class.getName(),
                open("levelup://refer").getComponent().getClassName());
        // The query value %27 decodes to an apostrophe, so the extras must contain "Joe's".
        final Intent order = open("levelup://giftcard?merchant_id=2&merchant_name=Joe%27s");
        assertEquals(GiftCardOrderActivity.class.getName(), order.getComponent().getClassName());
        // The extras are checked only through their string form, so no extra key is fixed by this
        // test.
        assertTrue(order.getExtras().toString().contains("Joe's"));
    }

    @Test
    public void loggedOutLinkAsksToLogIn() throws Exception {
        // With no user logged in, a refer link falls back to the code screen and a toast asks the
        // user to log in.
        assertEquals(LevelUpCodeActivity.class.getName(),
                open("levelup://refer").getComponent().getClassName());
        assertEquals(mApp.getString(R.string.levelup_app_link_login_required),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksTheRouterCannotHandleOpenNothing() throws Exception {
        AppTestSupport.logIn(mApp);
        // No activity accepts the unknown host, so resolution returns null and the link opens
        // nothing.
        assertNull(mApp.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("levelup://unknown")), 0));

        // A giftcard link without merchant_id still finishes the router (route asserts that) but
        // starts no screen.
        assertTrue(started(route(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "levelup://giftcard?merchant_name=Joe")))).isEmpty());
        // Setting the class explicitly skips resolution, so DeepLinkActivity itself receives the
        // unknown host.
        assertTrue(started(route(new Intent(Intent.ACTION_VIEW, Uri.parse("levelup://unknown"))
                .setClass(mApp, DeepLinkActivity.class))).isEmpty());
    }

    /**
     * Opens the link as the system does and returns the screen it leads to.
     */
    private Intent open(final String link) throws Exception {
        // The BROWSABLE category is included, as for a link opened from a browser, so the intent
        // filter must accept it.
        final Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        final ResolveInfo target = mApp.getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);
        // setClassName makes the intent explicit for the resolved activity; get(0) throws if the
        // router started nothing.
        return started(route(view.setClassName(mApp, target.activityInfo.name))).get(0);
    }

    /**
     * Starts the deep link screen and waits until it has routed the link.
     */
    private static DeepLinkActivity route(final Intent intent) throws Exception {
        // setup() runs create, start and resume, during which the screen is expected to route the
        // link.
        final DeepLinkActivity activity =
                Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        // Routing must end with the screen finishing; a timeout fails here instead of returning a
        // half-routed activity.
        assertTrue(AppTestSupport.idleUntil(activity::isFinishing));
        return activity;
    }

    /**
     * @return the activities that the screen started, latest (the destination) first.
     */
    private static List<Intent> started(final DeepLinkActivity activity) {
        final List<Intent> intents = new ArrayList<Intent>();
        Intent next;
        // Drains every started intent, because each call removes the one it returns, until none is
        // left.
        while (null != (next = Shadows.shadowOf(activity).getNextStartedActivity())) {
            intents.add(next);
        }
        return intents;
    }
}
