package com.meldelia.levelup.ui.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.cj;
import android.widget.Toast;

import com.meldelia.levelup.core.util.BuildFlags;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Utility class which handles navigation with a back stack.
 */
public final class ActivityNavigator {
    /**
     * When {@code true} in a debug build, {@link #startActivityWithBackStack(Activity, Intent)}
     * only records the components and does not start anything.
     */
    /* package */static volatile boolean debugEnabled = false;

    /* package */static volatile ComponentName activityComponent;

    /* package */static volatile ComponentName intentComponent;

    /**
     * Shows a message as a toast and starts the logout activity.
     *
     * @param activity the current activity.
     * @param message the string resource of the message.
     */
    public static void showMessageAndLogout(final Activity activity, final int message) {

        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show();
        activity.startActivity(IntentFactory.createIntentForResource(activity, StringResourceIds.levelup_activity_logout));
    }

    /**
     * Starts the destination activity together with its parent back stack in a new task.
     *
     * @param activity instance.
     * @param destActivity the destination activity in the combined back stack.
     * @throws IllegalStateException if no intents were added to the back stack.
     */
    public static void startActivityWithBackStack(final Activity activity,
                final Intent destActivity) {
        boolean started = true;
        // Debug builds record both components first. With debugEnabled set, nothing is started.
        if (BuildFlags.IS_DEBUG) {
            ActivityNavigator.activityComponent = activity.getComponentName();
            ActivityNavigator.intentComponent = destActivity.getComponent();
            if (ActivityNavigator.debugEnabled) {
                return;
            }
        }
        final cj taskStackBuilder = cj.a(activity).a(destActivity);

        // Throws when b is empty rather than starting an empty array.
        if (taskStackBuilder.b.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }

        final Intent[] intents = taskStackBuilder.b.toArray(new Intent[taskStackBuilder.b.size()]);
        // A copy of the first intent is flagged, so the intent held in b is not changed. The stack
        // starts in a new, cleared task above home.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        final Context sourceContext = taskStackBuilder.c;
        final int sdkVersion = Build.VERSION.SDK_INT;
        // SDK 16 and later take a null options bundle, and 11 to 15 use the single-argument form.
        // Below 11, startActivities is not called.
        if (sdkVersion >= 16) {
            sourceContext.startActivities(intents, null);
        } else if (sdkVersion >= 11) {
            sourceContext.startActivities(intents);
        } else {
            started = false;
        }

        if (!started) {
            // Older platforms can only start the top activity.
            final Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            taskStackBuilder.c.startActivity(topIntent);
        }
    }
}
