package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.meldelia.levelup.core.util.BuildFlags;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * This class handles fake payment tokens. Those are only used when {@link BuildFlags#IS_DEBUG} is
 * true.
 */
public final class FakePaymentTokens {
    /**
     * @return The fake payment token value, or null if the resource is empty or
     *     {@link BuildFlags#IS_DEBUG} is false.
     */
    public static String getFakePaymentToken(final Context context) {
        String fakeToken = null;
        // Release builds always return null without reading the resource.
        if (BuildFlags.IS_DEBUG) {
            fakeToken = context.getString(StringResourceIds.levelup_url_fake_payment_token);
            // An empty resource maps to null, so callers test only for null.
            if (TextUtils.isEmpty(fakeToken)) {
                fakeToken = null;
            }
        }
        return fakeToken;
    }
}
