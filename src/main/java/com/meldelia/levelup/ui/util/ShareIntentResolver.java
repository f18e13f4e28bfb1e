package com.meldelia.levelup.ui.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StringResourceIds;

import java.util.List;

/**
 * Resolve intents to share content.
 */
public final class ShareIntentResolver {

    /**
     * @param context {@link Context}.
     * @param subject subject.
     * @param body    body.
     */
    public static void sendEmail(final Context context, final String subject, final String body) {
        // Implicit ACTION_SEND; which app handles it is left to the system chooser.
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type narrows the candidates to apps that accept email messages.
        intent.setType("message/rfc822");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);

        // A missing handler and a refused launch both show the same "not available" toast, so
        // sending never crashes.
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(context,
                    StringResourceIds.levelup_global_application_is_not_available,
                    Toast.LENGTH_LONG)
                    .show();
        } catch (final SecurityException e) {
            Toast.makeText(context,
                    StringResourceIds.levelup_global_application_is_not_available,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * @param context Context.
     * @param url URL.
     * @param text Text.
     */
    public static void shareOnTwitter(final Context context, final String url, final String text) {

        try {
            // A null url gives just the text; otherwise the text and the url are joined by a
            // single space.
            final String tweet = (null != url) ? CoreUtils.format("%s %s", text, url) : text;
            // Non-null only when the exact PostActivity is found, enabled and permitted.
            Intent intent = ShareIntentResolver.resolveActivityIntent(
                    context,
                    "com.twitter.android.PostActivity",
                    new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, tweet));

            // Fall back to the web intent when the Twitter app can't be launched.
            if (null == intent) {
                Uri.Builder builder = Uri.parse("https://twitter.com/intent/tweet").buildUpon();

                if (null != url) {
                    // The url parameter is left out entirely when there is no url.
                    builder.appendQueryParameter("url", url);
                }

                builder.appendQueryParameter("text", text);
                // The web intent gets the raw text and url as separate parameters, not the joined
                // tweet.
                builder.appendQueryParameter("related", "ExampleBrand");

                intent = new Intent(android.content.Intent.ACTION_VIEW, builder.build());
            }

            // Launches either the resolved app intent or the web fallback; both exceptions below
            // are swallowed.
            context.startActivity(intent);
        } catch (final SecurityException e) {
            // If startActivity is called without the required permission, a SecurityException can
            // be thrown - this should not be a fatal condition in any way.
        } catch (final ActivityNotFoundException e) {
            // Documented as possible; ignored so that sharing never crashes.
        }
    }

    /**
     * Given an activity name, resolve the intent to that Activity. Only the first matching
     * activity is considered, and only if it is enabled and its permission, if any, is granted to
     * this app.
     *
     * @param context Context
     * @param activityName the {@link android.content.pm.ActivityInfo#name} of the {@link
     *        android.app.Activity} we would like to launch.
     * @param intent the intent to launch.
     * @return an intent that can launch the Activity, or null.
     */
    public static Intent resolveActivityIntent(final Context context,
            final String activityName,
            final Intent intent) {

        final PackageManager packageManager = context.getPackageManager();

        // A context without a PackageManager is treated as impossible and fails loudly.
        if (null == packageManager) {
            throw new AssertionError();
        }

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        try {
            for (final ResolveInfo resolveInfo : resolveInfos) {
                final ActivityInfo activityInfo = resolveInfo.activityInfo;

                // Only the entry whose activity name matches exactly is examined.
                if (null != activityInfo && activityName.equals(activityInfo.name)) {
                    final ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                    boolean result = true;

                    result = result && activityInfo.enabled;
                    // A null permission means the activity needs none, so only the enabled flag
                    // decides.
                    if (null != activityInfo.permission) {
                        final PackageManager pm = context.getPackageManager();

                        result = result && ((null == pm) ? false
                                : (PackageManager.PERMISSION_GRANTED == pm.checkPermission(activityInfo.permission,
                                        context.getPackageName())));
                    }

                    // With no application info the package name is unknown, so this falls through
                    // to the break and returns null.
                    if (result && (null != applicationInfo)) {
                        final ComponentName componentName = new ComponentName(
                                applicationInfo.packageName,
                                activityInfo.name);

                        // setFlags replaces any flags the caller set.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The caller's intent is changed in place and returned, not copied.
                        intent.setComponent(componentName);

                        return intent;
                    }

                    // The first name match ends the search even when it was rejected, so later
                    // duplicates are never tried.
                    break;
                }
            }
        } catch (final ActivityNotFoundException e) {
            CoreUtils.format("Activity(%s) not found for intent(%s).", activityName, intent);
        }

        // Null when nothing matched or the match was rejected.
        return null;
    }
}
