/*
 * Drives the gift card order, menu and online ordering screens under Robolectric against the local
 * server that AppTestSupport starts with a logged-in user before each test and stops after it.
 * Each test builds its first screen, then follows the intent that screen started by reading it off
 * the shadow and building the next activity from it. start and next share mFront, the screen whose
 * started intents are read next, and start moves it forward, so calls must follow the order in
 * which the app opens its screens. Results are checked both in the views and in what the server
 * recorded or serves.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderConfirmationFragment;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderFragment;
import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderSuccessFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Gift card order, the menu web view and online ordering.
 */
@RunWith(RobolectricTestRunner.class)
public final class OrderingTest {

    /**
     * Server handle, used here to read back the gift card orders the app placed.
     */
    private StubApi mApi;

    /**
     * Application context, used for login and card setup before a screen is built.
     */
    private Context mContext;

    /** The screen in front, the one that the next screen is started from. */
    private ActivityController<? extends Activity> mFront;

    @Before
    public void setUp() throws Exception {
        // A user exists on the server before login, so the app's first requests are answered for
        // that user.
        mApi = AppTestSupport.startServerWithUser();
        mContext = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(mContext);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void orderGiftCard() throws Exception {
        AppTestSupport.addCard(mContext);
        final GiftCardOrderActivity order = openGiftCardOrder();
        final Fragment form = order.getSupportFragmentManager()
                .findFragmentByTag(AbstractGiftCardOrderFragment.class.getName());
        final View content = form.getView().findViewById(R.id.levelup_fragment_content);
        // The form content takes the place of the progress only after the app's request for the
        // form data returns, so typing waits for it.
        assertTrue(AppTestSupport.idleUntil(() -> View.VISIBLE == content.getVisibility()));
        assertEquals(View.GONE, form.getView().findViewById(android.R.id.progress).getVisibility());

        // An amount of nothing is refused.
        ((EditText) order.findViewById(android.R.id.text1)).setText("kim@example.com");
        ((EditText) order.findViewById(android.R.id.text2)).setText("Kim");
        final EditText amount = (EditText) order.findViewById(R.id.levelup_gift_card_amount);
        // Zero fails local validation. An error is set on the amount field, and no confirmation
        // fragment is added.
        amount.setText("0");
        order.findViewById(android.R.id.button1).performClick();
        assertNotNull(amount.getError());

        // The amount is in cents: 2500 is shown as $25.00 on the success screen below.
        amount.setText("2500");
        order.findViewById(android.R.id.button1).performClick();
        final String confirmTag = AbstractGiftCardOrderConfirmationFragment.class.getName();
        // resumed returns null until the fragment is both added and resumed, so the wait ends only
        // when the confirmation is actually in front.
        assertTrue(AppTestSupport.idleUntil(() -> null != resumed(order, confirmTag)));
        resumed(order, confirmTag).getView().findViewById(android.R.id.button1).performClick();
        final String successTag = AbstractGiftCardOrderSuccessFragment.class.getName();
        assertTrue(AppTestSupport.idleUntil(() -> null != resumed(order, successTag)));

        // The order the confirm button sent, as the server recorded it. It is entry 0 because this
        // test places exactly one order.
        final JsonObject placed = mApi.getGiftCardOrders().get(0);
        assertEquals(2500, placed.get("value_amount").getAsInt());
        assertEquals("kim@example.com", placed.get("recipient_email").getAsString());
        final String header = ((TextView) resumed(order, successTag).getView()
                .findViewById(android.R.id.summary)).getText().toString();
        // The header text is the failure message, so a mismatch shows what was displayed.
        assertTrue(header, header.contains("$25.00") && header.contains("Kim"));
    }

    @Test
    public void userWhoCannotPayIsToldSo() throws Exception {
        // No card is added here, unlike orderGiftCard, so the user cannot pay and the activity
        // adds its dialog instead of showing the form.
        final GiftCardOrderActivity order = openGiftCardOrder();
        final String tag = GiftCardOrderActivity.NotPaymentEligibleDialogFragment.class.getName();
        assertTrue(AppTestSupport.idleUntil(
                () -> null != order.getSupportFragmentManager().findFragmentByTag(tag)));
        // The form never showed: the progress stood in for it while the app asked.
        final View form = order.getSupportFragmentManager()
                .findFragmentByTag(AbstractGiftCardOrderFragment.class.getName()).getView();
        assertEquals(View.INVISIBLE,
                form.findViewById(R.id.levelup_fragment_content).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(android.R.id.progress).getVisibility());
    }

    @Test
    public void menuKeepsInternalLinksInside() throws Exception {
        // The code screen is the first front screen, and its started intents are read first.
        mFront = Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // The user has no card, so the code screen first hands on to the not-eligible screen.
        next(mFront.get(), NotPaymentEligibleActivity.class);
        final ListView screens = (ListView) mFront.get().findViewById(
                R.id.levelup_navigation_list);
        // The menu entry is checked at adapter position 5 before that position is clicked, so a
        // change in list order fails here rather than opening another screen.
        assertEquals("Menu", ((TextView) screens.getAdapter().getView(5, null, screens)
                .findViewById(android.R.id.text1)).getText().toString());
        screens.performItemClick(null, 5, 5);
        final MenuActivity menu = start(MenuActivity.class);
        final WebView web = (WebView) menu.findViewById(R.id.levelup_fragment_content);
        final String url = menu.getString(R.string.levelup_url_menu);
        // The web view's first load is the menu URL from the app's strings, and the server answers
        // it.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(page(url).contains("menu"));

        final WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A link under the menu URL returns false, so the web view loads it itself, as the last
        // loaded URL shows.
        assertFalse(client.shouldOverrideUrlLoading(web, url + "/drinks"));
        assertEquals(url + "/drinks", Shadows.shadowOf(web).getLastLoadedUrl());
        // A link to another site returns true and is handed to a new activity whose data is that
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/"));
        assertEquals(Uri.parse("https://example.com/"),
                Shadows.shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void onlineOrderingOpensWithDowngradedToken() throws Exception {
        mFront = Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        // start builds the not-eligible screen and makes it the front. Selecting navigation item 6
        // on its action bar starts the screen that the next start reads and checks.
        start(NotPaymentEligibleActivity.class).getSupportActionBar().setSelectedNavigationItem(6);
        final OnlineOrderingActivity ordering = start(OnlineOrderingActivity.class);
        assertTrue(AppTestSupport.idleUntil(() -> null != ordering.findViewById(
                R.id.levelup_fragment_content)));
        final String url = Shadows.shadowOf((WebView) ordering.findViewById(
                R.id.levelup_fragment_content)).getLastLoadedUrl();
        // Host and port of the local server. The assertion's message is the actual URL, so a load
        // elsewhere shows where it went.
        final String prefix = "http://127.0.0.1:8765/order?access_token=";
        assertTrue(url, url.startsWith(prefix));
        final String token = url.substring(prefix.length());
        // The token carried in the URL must differ from the user's cached access token.
        assertNotEquals(new AccessTokenCacheRetriever().getAccessToken(mContext).getAccessToken(),
                token);
        // The page that the stand-in serves at the URL belongs to the user.
        assertTrue(page(url).contains("Order for Ann"));
    }

    /**
     * Opens the gift card order screen from the settings screen's row.
     */
    private static GiftCardOrderActivity openGiftCardOrder() throws Exception {
        // Built outside mFront, because this helper reads the started intent straight from the
        // settings screen.
        final SettingsActivity settings =
                Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.levelup_navigation_gift_card_order).performClick();
        // next checks that the row's click started the order screen and passes its intent, extras
        // included, to the new activity.
        return Robolectric.buildActivity(GiftCardOrderActivity.class,
                next(settings, GiftCardOrderActivity.class)).setup().get();
    }

    /**
     * Builds the screen that the screen in front started, once that one is paused and stopped.
     */
    private <T extends Activity> T start(final Class<T> type) throws Exception {
        // The intent is read before pausing, so it comes from the screen that is still in front.
        final Intent intent = next(mFront.get(), type);
        // Pausing and stopping the old screen mirrors it leaving the foreground before the new one
        // is created.
        mFront.pause().stop();
        final ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The new screen becomes the front for the next call.
        mFront = controller;
        return controller.get();
    }

    /**
     * @return the page that the stand-in serves at the URL.
     */
    private static String page(final String url) throws Exception {
        // A real HTTP request to the server. Any status other than 200 fails before the body is
        // read.
        final HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (Scanner body = new Scanner(page.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token. An empty body makes next throw.
            return body.useDelimiter("\\A").next();
        }
    }

    private static Fragment resumed(final GiftCardOrderActivity activity, final String tag) {
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is added but not yet resumed counts as absent.
        return null != fragment && fragment.isResumed() ? fragment : null;
    }

    private static Intent next(final Activity from, final Class<?> type) throws Exception {
        // Started screens may follow asynchronous work, so this waits until the shadow has queued
        // an intent.
        AppTestSupport.idleUntil(() -> null != Shadows.shadowOf(from).peekNextStartedActivity());
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is read once.
        final Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Compares class names, so a different screen fails with both names in the message.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
