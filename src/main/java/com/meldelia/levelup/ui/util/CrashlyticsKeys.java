package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the Crashlytics configuration.
 */
public final class CrashlyticsKeys {

    /**
     * Pull out Crashlytics API key from AndroidManifest.xml metadata.
     *
     * @param context the context to access resources through
     * @return the Crashlytics API key
     */
    public static String getCrashlyticsApiKey(final Context context) {

        final String pkg = context.getPackageName();
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;

        try {
            // GET_META_DATA is required; without it ApplicationInfo.metaData is not filled in.
            ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            // This would indicate a packaging problem.
            throw new RuntimeException(e);
        }

        // getString returns null when the manifest lacks this key.
        final String apiKey = ai.metaData.getString("com.crashlytics.ApiKey");

        return apiKey;
    }
}
