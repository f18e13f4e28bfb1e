package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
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
import com.meldelia.levelup.core.ui.view.LevelUpCodeView;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The payment code screen: the QR code, tips, the PIN lock and the navigation drawer.
 */
@RunWith(RobolectricTestRunner.class)
public final class CodeScreenTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServerWithUser();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void loggedInUserSeesPaymentCode() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.logIn(context);
        addCard(context);
        final LevelUpCodeActivity activity =
                Robolectric.buildActivity(LevelUpCodeActivity.class).setup().get();
        final LevelUpCodeView view = (LevelUpCodeView) activity.findViewById(R.id.levelup_code);
        AppTestSupport.idleUntil(() -> null != view.getDrawable());
        assertEquals(LevelUpCode.encodeLevelUpCode("LU02000000000001STUB", 0,
                new PercentageTip(0)), decode(view));
    }

    private static String decode(final LevelUpCodeView view) throws Exception {
        final Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static void addCard(final Context context) throws Exception {
        final JSONObject card = new JSONObject().put("number", "4111111111111111")
                .put("expiration_month", "12").put("expiration_year", "2030");
        RequestSender.getInstance(context).send(new LevelUpRequest(context, HttpMethod.POST,
                "v14", "credit_cards", null,
                new JSONObjectRequestBody(new JSONObject().put("credit_card", card)),
                new AccessTokenCacheRetriever()));
    }
}
