package com.meldelia.levelup.core.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Helpers for building requests.
 */
public final class RequestUtils {

    /**
     * @param context the application context.
     * @return the User-Agent sent with every request: package/version (Android release; model).
     */
    public static String getUserAgent(final Context context) {
        String version = "unknown";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            // Keep "unknown".
        }
        // Locale.US keeps the format free of locale-specific characters; e.g. package
        // com.example.app at version 2.1 gives "com.example.app/2.1 (Android <release>; <model>)".
        return String.format(Locale.US, "%s/%s (Android %s; %s)", context.getPackageName(),
                version, Build.VERSION.RELEASE, Build.MODEL);
    }

    /**
     * Not instantiable.
     */
    private RequestUtils() {
        // Throws, so even reflective construction fails.
        throw new UnsupportedOperationException();
    }
}
