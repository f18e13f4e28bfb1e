package com.meldelia.levelup.core.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifiers of this device.
 */
public final class DeviceIds {

    /**
     * No instantiation.
     */
    private DeviceIds() {
        throw UnsupportedOperations.unsupportedOperation(DeviceIds.class);
    }

    /**
     * @param context the context to use.
     * @return the stable {@link Settings.Secure#ANDROID_ID} of this device, or null if there is
     * none.
     */
    public static String getDeviceId(final Context context) {
        // Not cached: each call reads the setting again, and a null result is passed on to the
        // caller.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
