/*
 * Drives the payment code screen and the screens it starts under Robolectric, against the stub
 * server with a logged-in user set up before each test. Each test builds activities, waits with
 * AppTestSupport.idleUntil for asynchronous work, and checks what appears on screen. The QR code
 * is verified by decoding the rendered bitmap with ZXing and comparing it with a code built from
 * the cached payment token. The helpers follow started intents into new activities (next), type
 * PINs on lock screens (enterPin) and step the drawer animation (slide).
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meldelia.levelup.core.model.qr.LevelUpCode;
import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestSender;
import com.meldelia.levelup.core.storage.provider.PaymentTokensColumns;
import com.meldelia.levelup.core.ui.view.LevelUpCodeView;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.fragment.navigation.NavigationListCreateLockFragment;
import com.meldelia.levelup.ui.fragment.navigation.NavigationListCreditFragment;
import com.meldelia.levelup.ui.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The payment code screen: the QR code, tips, the PIN lock, the navigation drawer and lists.
 */
@RunWith(RobolectricTestRunner.class)
public final class CodeScreenTest {

    /**
     * The application context, set in setUp and used for requests, content queries and resources.
     */
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        // The server must be running before logIn, because logIn sends its request to it.
        AppTestSupport.startServerWithUser();
        mContext = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(mContext);
    }

    @After
    public void tearDown() {
        // Waits for background tasks before stopping the server, so that no request from this test
        // runs into the next one.
        AppTestSupport.stopServer();
    }

    @Test
    public void loggedInUserSeesPaymentCode() throws Exception {
        // A card is added before the screen is built; the drawer test adds none and instead sees
        // NotPaymentEligibleActivity started.
        AppTestSupport.addCard(mContext);
        final LevelUpCodeActivity activity =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        final LevelUpCodeView view = (LevelUpCodeView) activity.findViewById(R.id.levelup_code);
        AppTestSupport.idleUntil(() -> null != view.getDrawable());
        // No tip has been chosen yet, so the expected code carries 0 percent.
        assertEquals(expectedCode(0), decode(view));
    }

    @Test
    public void choosingTipChangesCode() throws Exception {
        AppTestSupport.addCard(mContext);
        final LevelUpCodeActivity activity =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        final LevelUpCodeView view = (LevelUpCodeView) activity.findViewById(R.id.levelup_code);
        AppTestSupport.idleUntil(() -> null != view.getDrawable());
        final SeekBar seekBar = (SeekBar) activity.getSupportFragmentManager()
                .findFragmentByTag(LevelUpCodeActivity$TipSelectorFragmentImpl.class.getName())
                .getView().findViewById(android.R.id.progress);
        // Seek bar position 2 is expected to mean 15 percent, as both expectedCode(15) and the
        // tracker value "15" below assume; the mapping of positions to percentages lives in the
        // tip selector.
        seekBar.setProgress(2);
        final String expected = expectedCode(15);
        // The old code stays drawn until the new one is rendered, so the test waits for the
        // decoded text itself to change, not only for a drawable to be present.
        AppTestSupport.idleUntil(() -> null != view.getDrawable() && expected.equals(decode(view)));
        assertEquals(expected, decode(view));
        final List<Map<String, String>> hits = EasyTracker.getInstance(mContext).getHits();
        // The last hit is the most recent; "&ea", "&el" and "&ev" are the Analytics event action,
        // label and value parameters.
        final Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("tip_selected", hit.get("&ea"));
        assertEquals("PercentageTip", hit.get("&el"));
        assertEquals("15", hit.get("&ev"));
    }

    @Test
    public void pinLockHidesCodeAfterLeavingAndWrongPinIsRefused() throws Exception {
        AppTestSupport.addCard(mContext);
        // The controller is kept so that the code screen's lifecycle can be driven again after the
        // other screens have run.
        final ActivityController<LevelUpCodeActivity> controller =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup();
        final LevelUpCodeActivity code = controller.get();
        final LevelUpCodeView view = (LevelUpCodeView) code.findViewById(R.id.levelup_code);
        // The visibility of this content view is how the test tells whether the code is hidden.
        final View content = code.getSupportFragmentManager().findFragmentByTag(
                LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName()).getView()
                .findViewById(R.id.levelup_fragment_content);
        final View row = code.getSupportFragmentManager()
                .findFragmentByTag(NavigationListCreateLockFragment.class.getName()).getView()
                .findViewById(R.id.levelup_fragment_content);
        // The lock row gets its click listener only after asynchronous setup, so a click made
        // earlier would do nothing.
        AppTestSupport.idleUntil(() -> row.hasOnClickListeners());
        row.performClick();
        final CreateLockActivity create = next(code, CreateLockActivity.class);
        // Pauses and stops the code screen, as the system would when the new screen covers it.
        controller.pause().stop();
        final Fragment createFragment = create.getSupportFragmentManager().findFragmentByTag(
                CreateLockActivity$CreateLockFragmentImpl.class.getName());
        // The same PIN is entered twice before the confirmation dialog is awaited.
        enterPin(createFragment, "1234");
        enterPin(createFragment, "1234");
        AppTestSupport.idleUntil(() -> null != create.getSupportFragmentManager()
                .findFragmentByTag(BasicDialogFragment.class.getName()));
        ((AlertDialog) ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag(
                BasicDialogFragment.class.getName())).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The create screen must finish within the wait; assertTrue turns a timeout into a
        // failure.
        assertTrue(AppTestSupport.idleUntil(create::isFinishing));

        // Back on the code screen, the PIN just chosen is not asked for.
        controller.restart().resume();
        // The fragment's mPin field is read directly, which works because the test is in the same
        // package as AbstractSecureLevelUpActivity.
        final AbstractSecureLevelUpActivity.SecurityCheckFragment check =
                (AbstractSecureLevelUpActivity.SecurityCheckFragment) code
                        .getSupportFragmentManager().findFragmentByTag(
                                AbstractSecureLevelUpActivity.SecurityCheckFragment.class
                                        .getName());
        // The PIN reaches the fragment asynchronously, so the test waits until it holds "1234".
        assertTrue(AppTestSupport.idleUntil(() -> "1234".equals(check.mPin)));
        // No lock screen was started on the way back from the app's own create screen.
        assertNull(Shadows.shadowOf(code).peekNextStartedActivity());
        assertTrue(AppTestSupport.idleUntil(() -> null != view.getDrawable()));
        assertEquals(View.VISIBLE, content.getVisibility());

        // After leaving the app, the lock screen asks for it and the code stays hidden under it.
        controller.userLeaving().pause().stop().restart().resume();
        // Leaving the app through userLeaving and then coming back must start the lock screen;
        // next() checks that the started intent names LockActivity.
        final LockActivity lock = next(code, LockActivity.class);
        controller.pause().stop();
        // The code content stays invisible while the lock screen covers it.
        assertEquals(View.INVISIBLE, content.getVisibility());
        final Fragment lockFragment = lock.getSupportFragmentManager().findFragmentByTag(
                LockActivity$LevelUpLockFragment.class.getName());
        // "9999" differs from the chosen "1234", so it must be refused.
        enterPin(lockFragment, "9999");
        final TextView message =
                (TextView) lockFragment.getView().findViewById(android.R.id.text1);
        // The expected text comes from the string resource, so rewording the message does not
        // break the test.
        final String incorrect = lock.getString(R.string.levelup_lock_incorrect_password);
        AppTestSupport.idleUntil(() -> incorrect.equals(message.getText().toString()));
        assertEquals(incorrect, message.getText().toString());
        // A wrong PIN leaves the lock screen open.
        assertFalse(lock.isFinishing());
        enterPin(lockFragment, "1234");
        AppTestSupport.idleUntil(() -> lock.isFinishing());
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(lock).getResultCode());
        // The two activities are built separately, so the OK result is handed to the code screen
        // by hand, using the intent that started the lock screen.
        Shadows.shadowOf(code).receiveResult(lock.getIntent(), Activity.RESULT_OK, null);
        controller.restart().resume();
        assertEquals(View.VISIBLE, content.getVisibility());
        // After unlocking, the same 0-percent code as before is shown again.
        assertEquals(expectedCode(0), decode(view));
    }

    @Test
    public void drawerShowsCreditAndNavigationOpensOtherScreens() throws Exception {
        // No card is added here, so the code screen is expected to start
        // NotPaymentEligibleActivity, which next() confirms and builds.
        final LevelUpCodeActivity code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        final NotPaymentEligibleActivity notEligible =
                next(code, NotPaymentEligibleActivity.class);
        final TextView credit = (TextView) code.getSupportFragmentManager()
                .findFragmentByTag(NavigationListCreditFragment.class.getName()).getView()
                .findViewById(R.id.levelup_fragment_content);
        // The credit text is empty until the drawer has been opened.
        assertEquals("", credit.getText().toString());
        // The home item opens the drawer; slide then runs its animation to the end.
        Shadows.shadowOf(code).clickMenuItem(android.R.id.home);
        final DrawerLayout drawer = (DrawerLayout) code.findViewById(R.id.levelup_drawer_layout);
        slide(drawer, true);
        AppTestSupport.idleUntil(() -> credit.getText().length() > 0);
        assertEquals("$0.00", credit.getText().toString());
        // Closed and opened again after a claim, the drawer shows the new credit.
        drawer.closeDrawer(GravityCompat.START);
        // Waits until the drawer is fully closed before the claim, so that opening it again shows
        // the refreshed credit.
        slide(drawer, false);
        // The claim is sent synchronously on the test thread with the cached token; afterwards the
        // credit is expected to change from $0.00 to $5.00.
        RequestSender.getInstance(mContext).send(new LevelUpRequest(mContext, HttpMethod.POST,
                "v14", "claims", null, new JSONObjectRequestBody(new JSONObject().put("claim",
                        new JSONObject().put("code", "LU-REFER-5"))),
                new AccessTokenCacheRetriever()));
        drawer.openDrawer(GravityCompat.START);
        slide(drawer, true);
        assertTrue(AppTestSupport.idleUntil(() -> "$5.00".equals(credit.getText().toString())));
        final ListView screens = (ListView) code.findViewById(R.id.levelup_navigation_list);
        // The item at position 2 is expected to open RewardsActivity.
        screens.performItemClick(null, 2, 2);
        next(code, RewardsActivity.class);
        // On the not-eligible screen, action bar navigation item 4 is expected to open
        // SettingsActivity.
        notEligible.getSupportActionBar().setSelectedNavigationItem(4);
        next(notEligible, SettingsActivity.class);
    }

    /**
     * Runs the drawer's slide frame by frame, as Robolectric draws no frames, until it is open or
     * closed.
     */
    private static void slide(final DrawerLayout drawer, final boolean open) throws Exception {
        // Each round advances the main looper by 16 ms, about one frame, and then lets the drawer
        // step its scroll. It repeats until the drawer reaches the wanted state or idleUntil's 20
        // seconds run out.
        assertTrue(AppTestSupport.idleUntil(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
            return open == drawer.isDrawerOpen(GravityCompat.START);
        }));
    }

    /**
     * Builds the screen that an activity started.
     */
    private static <T extends Activity> T next(final Activity activity, final Class<T> type)
            throws Exception {
        AppTestSupport.idleUntil(
                () -> null != Shadows.shadowOf(activity).peekNextStartedActivity());
        // getNextStartedActivity removes the intent it returns, so a later call to next() on the
        // same activity sees the following start.
        final Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from the started intent, so it receives the intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Presses the keys of a PIN on a lock screen, once its keys work.
     */
    private static void enterPin(final Fragment lock, final String pin) throws Exception {
        // The backspace key getting a listener is taken as the sign that the keys are wired up.
        final View backspace = lock.getView().findViewById(R.id.levelup_lock_key_backspace);
        AppTestSupport.idleUntil(() -> backspace.hasOnClickListeners());
        for (final char digit : pin.toCharArray()) {
            // Each key is found by a tag equal to its digit; for "1234", the views tagged "1",
            // "2", "3" and "4" are clicked in that order.
            lock.getView().findViewWithTag(String.valueOf(digit)).performClick();
        }
        // Runs work that the last key press posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /**
     * @param percent the tip.
     * @return the code that the cached payment token and the tip make.
     */
    private String expectedCode(final int percent) {
        // Only the DATA column is requested, so column 0 of the first row is the cached token.
        final Cursor cursor = mContext.getContentResolver().query(
                PaymentTokensColumns.getContentUri(mContext),
                new String[] { PaymentTokensColumns.DATA }, null, null, null);
        cursor.moveToFirst();
        final String token = cursor.getString(0);
        cursor.close();
        // The code is encoded with the resources' default embedded color, so the test expects the
        // screen to use that default.
        return LevelUpCode.encodeLevelUpCode(token, mContext.getResources().getInteger(
                R.integer.levelup_qr_code_embedded_color_default), new PercentageTip(percent));
    }

    /**
     * Scales the code up four times without filtering, which keeps module edges sharp; for
     * example, a 33x33 bitmap becomes 132x132.
     */
    private static String decode(final LevelUpCodeView view) throws Exception {
        final Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
        final Bitmap bitmap = Bitmap.createScaledBitmap(code, code.getWidth() * 4,
                code.getHeight() * 4, false);
        // Pixels are read as ARGB ints with a row stride equal to the width.
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        // HybridBinarizer reduces the luminance values to black and white; QRCodeReader throws
        // NotFoundException if it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))))
                .getText();
    }
}
