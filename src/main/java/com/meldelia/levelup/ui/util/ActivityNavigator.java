package com.meldelia.levelup.ui.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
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
        // Debug builds record both components first. With debugEnabled set, nothing is started.
        if (BuildFlags.IS_DEBUG) {
            ActivityNavigator.activityComponent = activity.getComponentName();
            ActivityNavigator.intentComponent = destActivity.getComponent();
            if (ActivityNavigator.debugEnabled) {
                return;
            }
        }
        TaskStackBuilder.create(activity).addNextIntentWithParentStack(destActivity)
                .startActivities();
    }
}
