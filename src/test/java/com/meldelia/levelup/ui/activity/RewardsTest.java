/*
 * Drives the rewards, scan, claim and refer-a-friend screens under Robolectric against the stub
 * server, whose StubApi handle lets tests add orders and read the user's credit. open walks from
 * the code screen through the not-payment-eligible screen's navigation to a chosen screen, and
 * startActivity builds whichever screen an activity launched. scan opens the scan screen, waits
 * for its camera and preview, feeds it frames holding a QR code and returns once the scan has
 * launched the next screen. Most waits go through AppTestSupport.idleUntil without checking its
 * result, so a wait that runs out is reported by the assertion after it.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meldelia.levelup.app.scan.ui.fragment.AbstractScanFragment;
import com.meldelia.levelup.core.storage.provider.LoyaltiesColumns;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.fragment.rewards.VisitBasedLoyaltyProgressFragment;
import com.meldelia.levelup.ui.fragment.setting.SettingListReferAFriendFragment;
import com.meldelia.levelup.ui.view.ProgressGauge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Rewards progress, scanning and claiming a campaign, and refer a friend.
 */
@RunWith(RobolectricTestRunner.class)
public final class RewardsTest {

    /** A campaign link as the campaign's QR code and deep link carry it. */
    private static final String CAMPAIGN_LINK = "levelup://campaign/LU-REFER-5";

    /**
     * Returned by startServerWithUser; tests use it to add orders and to read the user's record on
     * the server.
     */
    private StubApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = AppTestSupport.startServerWithUser();
        AppTestSupport.logIn(RuntimeEnvironment.getApplication());
        // The camera permission is granted before any screen starts, so the scan screen can open
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The beep's media player, like the camera, is a device: any sound plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void rewardsShowLoyaltyAndVisitProgress() throws Exception {
        // The user's id on the server, read from the record for the logged-in email, is what
        // addOrder takes.
        final long userId = mApi.getUser(AppTestSupport.EMAIL).get("id").getAsLong();
        // 400 and 1000 cents at merchant 11 make the 1400 cents, or $14, that the comment below
        // works from.
        mApi.addOrder(userId, 11, 400, 0);
        mApi.addOrder(userId, 11, 1000, 0);
        // A visit to another merchant counts toward neither.
        mApi.addOrder(userId, 13, 300, 0);
        // Position 2 of the navigation list opens the rewards screen.
        final RewardsActivity rewards = open(2, RewardsActivity.class);
        final ProgressGauge gauge =
                (ProgressGauge) rewards.findViewById(R.id.loyalty_progress_gauge);
        // $14 spent toward $10 rewards: one reward earned, $4 toward the next, 2 of 5 visits.
        AppTestSupport.idleUntil(() -> !text(rewards, R.id.loyalty_progress_earn).isEmpty()
                && !text(rewards, R.id.rewards_next_level_text).isEmpty());
        // The gauge animates to the progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 0.4 of the gauge is 400 of the 1000 cents a reward needs: 1400 cents spent, less the
        // 1000 of the one reward earned.
        assertEquals(0.4f, gauge.getProgressDecimal(), 0.001f);
        assertEquals("$4", text(rewards, R.id.loyalty_progress_current_spend));
        assertEquals("Earn $5", text(rewards, R.id.loyalty_progress_earn));
        assertEquals("$2 to go until Silver", text(rewards, R.id.rewards_next_level_text));
        // Page 2 holds the visit progress; its step view may be absent until the page is built,
        // hence the null check.
        rewards.viewPager.setCurrentItem(2);
        final int step = R.id.levelup_rewards_step_description;
        AppTestSupport.idleUntil(() -> null != rewards.findViewById(step)
                && !text(rewards, step).isEmpty());
        // Two of the five visits are done, so three remain.
        assertEquals("3 more visits to your next reward",
                text(rewards, R.id.levelup_rewards_remaining_steps));
        assertEquals("Free coffee", text(rewards, step));
    }

    @Test
    public void visitProgressStaysHiddenWithoutItsCampaign() throws Exception {
        // The merchant's loyalty was stored on an earlier visit; now the service is out of reach.
        final ContentValues loyalty = new ContentValues();
        // The merchant's loyalty row is written straight into the content provider, as a cache
        // holding it without any campaign data.
        loyalty.put(LoyaltiesColumns.MERCHANT_ID, 2);
        loyalty.put(LoyaltiesColumns.LOYALTY_ENABLED, true);
        loyalty.put(LoyaltiesColumns.ORDERS_COUNT, 2);
        loyalty.put(LoyaltiesColumns.SHOULD_SPEND_AMOUNT, 1000);
        loyalty.put(LoyaltiesColumns.WILL_EARN_AMOUNT, 500);
        final Context app = RuntimeEnvironment.getApplication();
        app.getContentResolver().insert(LoyaltiesColumns.getContentUri(app), loyalty);
        // The server goes away after the row is stored, so any network load by the screen fails.
        AppTestSupport.stopServer();
        final RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup()
                .get();
        rewards.viewPager.setCurrentItem(2);
        AppTestSupport.waitForBackgroundWork();
        // The last visit-progress fragment found is kept; the assertions below need one to exist.
        Fragment visits = null;
        for (final Fragment fragment : rewards.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VisitBasedLoyaltyProgressFragment) {
                visits = fragment;
            }
        }
        // With only the cached loyalty, the content stays invisible and the progress indicator
        // stays shown.
        assertEquals(View.INVISIBLE,
                visits.getView().findViewById(R.id.levelup_fragment_content).getVisibility());
        assertEquals(View.VISIBLE,
                visits.getView().findViewById(android.R.id.progress).getVisibility());
    }

    @Test
    public void scannedCampaignIsClaimedAndShared() throws Exception {
        final ActivityController<ClaimActivity> controller = Robolectric.buildActivity(
                ClaimActivity.class, shadowOf(scan(CAMPAIGN_LINK)).getNextStartedActivity()).setup();
        AppTestSupport.idleUntil(() -> null != controller.get().findViewById(android.R.id.text1)
                && text(controller.get(), android.R.id.text1).startsWith("You earned"));
        // The claim is sent once, even when the screen is made anew (a rotation).
        controller.recreate();
        final ClaimActivity claim = controller.get();
        AppTestSupport.waitForBackgroundWork();
        // No BasicDialogFragment under its tag means no error dialog, which a second claim would
        // bring up as in secondClaimShowsServiceError.
        assertNull(claim.getSupportFragmentManager()
                .findFragmentByTag(BasicDialogFragment.class.getName()));
        assertEquals("You earned $5.00!", text(claim, android.R.id.text1).trim());
        assertEquals("Your $5 credit is ready. Pay with LevelUp to use it.",
                text(claim, android.R.id.text2));
        // 500 cents is the single $5.00 credit, so the claim reached the server once.
        assertEquals(500, credit());

        // The email share button must launch an ACTION_SEND intent carrying the subject checked
        // below.
        claim.findViewById(R.id.levelup_claim_success_email_share).performClick();
        final Intent email = shadowOf(claim).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("$5 for you", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void secondClaimShowsServiceError() throws Exception {
        final ActivityController<ClaimActivity> first = Robolectric.buildActivity(
                ClaimActivity.class, shadowOf(scan(CAMPAIGN_LINK)).getNextStartedActivity()).setup();
        // The claim screen's second text appears once the first claim has finished.
        AppTestSupport.idleUntil(() -> null != first.get().findViewById(android.R.id.text2));
        // The user leaves the claimed reward to scan again.
        first.pause().stop();
        // The same campaign link is scanned again, and the new claim screen is built from the
        // intent this scan launched.
        final ClaimActivity second = startActivity(scan(CAMPAIGN_LINK), ClaimActivity.class);
        AppTestSupport.idleUntil(() -> null != second.getSupportFragmentManager()
                .findFragmentByTag(BasicDialogFragment.class.getName()));
        final DialogFragment dialog = (DialogFragment) second.getSupportFragmentManager()
                .findFragmentByTag(BasicDialogFragment.class.getName());
        assertEquals("You have already claimed this campaign.",
                shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
        // The user's credit stays at 500 cents: the second claim added nothing.
        assertEquals(500, credit());
    }

    @Test
    public void referAFriendShowsCodeAndShares() throws Exception {
        // Position 4 of the navigation list opens the settings screen.
        final SettingsActivity settings = open(4, SettingsActivity.class);
        settings.getSupportFragmentManager().findFragmentByTag(
                SettingListReferAFriendFragment.class.getName()).getView()
                .findViewById(android.R.id.text1).performClick();
        final ReferAFriendActivity refer = startActivity(settings, ReferAFriendActivity.class);
        final ImageView code = (ImageView) refer.findViewById(R.id.levelup_code);
        // The code image is set once it has been generated, so its drawable is null until then.
        assertTrue(AppTestSupport.idleUntil(() -> null != code.getDrawable()));
        final String shareUrl = "http://127.0.0.1:8765/share/LU-REFER-5";
        // The QR code in the image must decode to the same share URL that the share links carry.
        assertEquals(shareUrl, decode(code));
        assertEquals("Get $5.00", text(refer, android.R.id.text1).trim());

        refer.findViewById(android.R.id.button1).performClick();
        final Intent email = shadowOf(refer).getNextStartedActivity();
        assertEquals("Try LevelUp", email.getStringExtra(Intent.EXTRA_TEXT));
        refer.findViewById(android.R.id.button2).performClick();
        // The second share button's start is awaited because it may arrive after the click
        // returns; its URL must carry the share URL in its "u" parameter.
        AppTestSupport.idleUntil(() -> null != shadowOf(refer).peekNextStartedActivity());
        final Uri facebook = shadowOf(refer).getNextStartedActivity().getData();
        assertEquals(shareUrl, facebook.getQueryParameter("u"));
        // The third share button's URL must carry the share text in "text" and the share URL in
        // "url".
        refer.findViewById(android.R.id.button3).performClick();
        final Uri twitter = shadowOf(refer).getNextStartedActivity().getData();
        assertEquals("I use LevelUp", twitter.getQueryParameter("text"));
        assertEquals(shareUrl, twitter.getQueryParameter("url"));
    }

    /**
     * Starts the app, which sends the user without a card to the not-payment-eligible screen, and
     * picks an entry of its navigation list.
     */
    private static <T extends Activity> T open(final int position, final Class<T> type)
            throws Exception {
        final LevelUpCodeActivity code =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        // The user has no card, so the code screen launches the not-payment-eligible screen, which
        // is built next.
        AppTestSupport.idleUntil(() -> null != shadowOf(code).peekNextStartedActivity());
        final NotPaymentEligibleActivity home =
                startActivity(code, NotPaymentEligibleActivity.class);
        // Picking the navigation item launches the screen for that position, awaited before it is
        // built.
        home.getSupportActionBar().setSelectedNavigationItem(position);
        AppTestSupport.idleUntil(() -> null != shadowOf(home).peekNextStartedActivity());
        final T activity = startActivity(home, type);
        // Picked this way, the action bar list reports the pick twice: one screen is enough.
        shadowOf(home).clearNextStartedActivities();
        return activity;
    }

    /** Builds the activity that {@code from} started first, which must be of the given type. */
    private static <T extends Activity> T startActivity(final Activity from, final Class<T> type) {
        // Takes the oldest intent from the queue; if there is none, next is null and this line
        // throws.
        final Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Opens the scan screen and shows its camera preview frames of a QR code of the text.
     *
     * @return the scan screen, once it has started the next screen.
     */
    private static ScanActivity scan(final String text) throws Exception {
        // Position 3 of the navigation list opens the scan screen.
        final ScanActivity scan = open(3, ScanActivity.class);
        // The scan fragment's camera is read through the field mCamera by reflection; it stays
        // null until the camera has been opened.
        final Field field = AbstractScanFragment.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        final AbstractScanFragment fragment = (AbstractScanFragment) scan
                .getSupportFragmentManager()
                .findFragmentByTag(ScanActivity$ScanFragment.class.getName());
        AppTestSupport.idleUntil(() -> null != field.get(fragment));
        final Camera camera = (Camera) field.get(fragment);
        final ShadowCamera shadowCamera = shadowOf(camera);
        // The preview's surface comes up; the preview starts.
        final SurfaceView surface = (SurfaceView) ((ViewGroup) fragment.getPreviewContainer()
                .getChildAt(0)).getChildAt(0);
        for (final SurfaceHolder.Callback callback
                : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            // Each callback on the surface hears of a 480 by 640 surface with format 0, as when
            // the surface comes up.
            callback.surfaceChanged(surface.getHolder(), 0, 480, 640);
        }
        AppTestSupport.idleUntil(shadowCamera::isPreviewing);
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn at the preview size, so each of its pixels maps onto one luminance
        // byte of the frame.
        final BitMatrix qr =
                new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame: the luminance plane, then grey chroma.
        final byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma; the luminance plane is then overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luminance 0 and light ones 255, row by row across the frame.
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // The first frame starts the decoder, which then takes the frames into its buffers.
        shadowCamera.invokePreviewCallback(frame);
        AppTestSupport.idleUntil(() -> !shadowCamera.getAddedCallbackBuffers().isEmpty());
        // The same frame is sent again, now that the decoder has added its buffers.
        shadowCamera.invokePreviewCallback(frame);
        // The scan is done once it has launched the next screen, which callers read from the
        // returned scan screen.
        AppTestSupport.idleUntil(() -> null != shadowOf(scan).peekNextStartedActivity());
        return scan;
    }

    /** @return the user's credit at the stand-in, in cents. */
    private int credit() {
        // The user's credit, read as global_credit_amount from the user's record on the server.
        return mApi.getUser(AppTestSupport.EMAIL).get("global_credit_amount").getAsInt();
    }

    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String decode(final ImageView view) throws Exception {
        final Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Scaled four times without filtering, so module edges stay sharp and each module covers
        // more pixels for the reader.
        final Bitmap bitmap = Bitmap.createScaledBitmap(code, code.getWidth() * 4,
                code.getHeight() * 4, false);
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        // The pixels are binarized and read as a QR code; decode throws if no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))))
                .getText();
    }
}
