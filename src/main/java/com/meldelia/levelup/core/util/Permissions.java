package com.meldelia.levelup.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks.
 */
public final class Permissions {

    /**
     * No instantiation.
     */
    private Permissions() {
        throw UnsupportedOperations.unsupportedOperation(Permissions.class);
    }

    /**
     * @param context the context to check.
     * @param permission the permission name.
     * @return true if the app (or its caller) holds {@code permission}.
     */
    public static boolean hasPermission(final Context context, final String permission) {
        // checkCallingOrSelfPermission grants when either the process of a calling IPC or this app
        // holds the permission; outside IPC only this app counts.
        return PackageManager.PERMISSION_GRANTED
                == context.checkCallingOrSelfPermission(permission);
    }
}
