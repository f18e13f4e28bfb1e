package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.callback2.AbstractSilentRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractReceiptFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the interstitial of the order, {@code {"interstitial": {...}}}, to the receipt fragment.
 * An order without one answers with an error, which is not shown: the receipt then has no
 * interstitial button.
 */
public final class ReceiptActivity$InterstitialRefreshCallback extends
        AbstractSilentRefreshCallback<Interstitial> {

    /**
     * Creates the callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<ReceiptActivity$InterstitialRefreshCallback>
            CREATOR = creatorFor(ReceiptActivity$InterstitialRefreshCallback.class);

    /**
     * Default constructor.
     */
    public ReceiptActivity$InterstitialRefreshCallback() {
        super();
    }

    /**
     * Used by {@link #CREATOR}.
     *
     * @param source the source {@link Parcel}.
     */
    public ReceiptActivity$InterstitialRefreshCallback(final Parcel source) {
        super(source);
    }

    @Override
    public Interstitial parseSuccessResponse(final Context context,
            final LevelUpResponse response) throws JSONException {
        // getJSONObject throws JSONException when "interstitial" is missing or is not an object,
        // so such a body fails to parse.
        final JSONObject interstitial =
                new JSONObject(response.body).getJSONObject("interstitial");

        // Only "type" is required, since getString throws when it is absent; the other three
        // fields may be null.
        return new Interstitial(interstitial.getString("type"), string(interstitial, "title"),
                string(interstitial, "description"), string(interstitial, "callout_text"));
    }

    /**
     * @param object a JSON object.
     * @param key a key.
     * @return the string under the key, or null if it is absent or null.
     */
    private static String string(final JSONObject object, final String key) {
        // isNull is checked first because it is true for both a missing key and a JSON null.
        // optString would give "" for the first and "null" for the second.
        return object.isNull(key) ? null : object.optString(key);
    }

    @Override
    public void onResultReceived(final FragmentActivity activity,
            final Interstitial interstitial) {
        final AbstractReceiptFragment fragment =
                (AbstractReceiptFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        AbstractReceiptFragment.class.getName());

        // The fragment may be gone, or may have no view, when the result arrives; the interstitial
        // is then not handed on.
        if (null != fragment && null != fragment.getView()) {
            fragment.setInterstitial(interstitial);
        }
    }
}
