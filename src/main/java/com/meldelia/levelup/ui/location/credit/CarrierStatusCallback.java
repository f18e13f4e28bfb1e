package com.meldelia.levelup.ui.location.credit;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A callback that parses the response of a carrier link request.
 */
public abstract class CarrierStatusCallback implements Response.Listener {
    /**
     * Regex pattern for splitting on ampersands.
     */
    private static final Pattern AMPERSAND = Pattern.compile("&");

    /**
     * Regex pattern for splitting on equals signs.
     */
    private static final Pattern EQUALS = Pattern.compile("=");

    /**
     * The response is cast to String, so any other type throws ClassCastException.
     */
    @Override
    public final void onResponse(final Object o) {
        final String response = (String) o;

        // Parse the key=value pairs of the response.
        final Map<String, String> params = new HashMap<String, String>();
        // The response is split on '&' and each piece on '='. A piece without exactly one '=' is
        // dropped: for example "a=b=c", or "Carrier=", whose trailing empty value is removed by
        // split. A repeated key keeps the last value, and values are not URL-decoded.
        final String[] splitmaps = AMPERSAND.split(response);

        for (final String splitmap : splitmaps) {
            final String[] kvpair = EQUALS.split(splitmap);
            if (kvpair.length == 2) {
                params.put(kvpair[0], kvpair[1]);
            }
        }

        final String carrier = params.get("Carrier");
        final String number = params.get("MDN");
        final String status = params.get("Status");

        // A missing Status counts as a failure, the same as Fail or Invalid.
        if (status == null || CarrierStatus.FAIL.value.equals(status)
                || CarrierStatus.INVALID.value.equals(status)) {
            onFailure();
            return;
        }

        // For Success or Pending without both Carrier and MDN, or for any other status, neither
        // callback is called.
        if (CarrierStatus.SUCCESS.value.equals(status) || CarrierStatus.PENDING.value.equals(status)) {
            if (carrier != null && number != null) {
                onSuccess(carrier, number);
            }
        }

    }

    /**
     * Any errors happened and we couldn't successfully link the number to the carrier.
     */
    public abstract void onFailure();

    /**
     * Carrier successfully linked.
     *
     * @param carrier The carrier.
     * @param number The phone number.
     */
    public abstract void onSuccess(final String carrier, final String number);
}
