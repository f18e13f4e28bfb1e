package com.meldelia.levelup.push.net;

import android.content.Context;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.AbstractRequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a device with the server to receive GCM push notifications.
 */
public final class DeviceRegistrationRequest extends AbstractRequestFactory {

    /**
     * Create an instance for {@code Registers} a device with the server to receive GCM push
     * notifications request.
     * 
     * @param context Context to use for preference and internal storage access.
     * @param tokenRetriever Access Token Retriever instance.
     */
    public DeviceRegistrationRequest(final Context context,
            final AccessTokenRetriever tokenRetriever) {
        super(context, tokenRetriever);
    }

    /**
     * Registers a device with the server to receive GCM push notifications.
     * 
     * @param gcmRegistrationId the GCM Registration ID to use.
     */
    public AbstractRequest buildRegistrationRequest(final String gcmRegistrationId) {

        // The body is {"gcm_device": {"registration_id": id}}. A null ID makes put drop the key,
        // so gcm_device is then sent empty.
        final JSONObject postData = new JSONObject();
        final JSONObject gcmDevice = new JSONObject();

        try {
            gcmDevice.put("registration_id", gcmRegistrationId);
            postData.put("gcm_device", gcmDevice);

            // Ignore JSONExceptionm which should never be thrown since no business lohic can fail
            // here.
        } catch (final JSONException e) {
            // Do nothing.
        }

        // The ID is posted to v15 gcm_devices with the factory's token retriever. InitHandler
        // removes the same ID with a DELETE to gcm_devices/<id>.
        return new LevelUpRequest(context, HttpMethod.POST,
                "v15", "gcm_devices",
                /* no query parameters */null, new JSONObjectRequestBody(postData), retriever);
    }

}
