/*
 * Supplies the default user-facing reactions to failed responses on top of the parsing callback.
 * Login and upgrade statuses log an analytics event and then either log the user out with a
 * message or show a single update-required dialog. Other errors go through showError, which shows
 * a BasicDialogFragment built by createErrorDialog unless one is already showing or
 * shouldShowErrorDialog declines.
 */
package com.meldelia.levelup.ui.callback2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.analytics.AnalyticsEvents;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.fragment.dialog.UpdateRequiredDialogFragment;
import com.meldelia.levelup.ui.util.ActivityNavigator;
import com.meldelia.levelup.ui.util.ErrorDialogText;

public abstract class AbstractErrorHandlingCallback<T extends Parcelable> extends AbstractLevelUpResponseParsingCallback<T> {
    public AbstractErrorHandlingCallback() {
    }

    public AbstractErrorHandlingCallback(Parcel parcel) {
        super(parcel);
    }

    public BasicDialogFragment createErrorDialog(FragmentActivity activity, LevelUpResponse levelUpResponse) {
        // Title and message both come from the response and are also joined as "title: message"
        // into the analytics label, so the logged text matches what the dialog shows.
        CharSequence errorTitle = ErrorDialogText.getErrorTitle(activity, levelUpResponse);
        CharSequence errorMessage = ErrorDialogText.getErrorMessage(activity, levelUpResponse);
        AnalyticsEvents.sendEvent(activity, StringResourceIds.levelup_analytics_category_error_dialog_shown, CoreUtils.getTag(activity.getClass()), errorTitle.toString() + ": " + errorMessage.toString());
        return BasicDialogFragment.newInstance(errorTitle, errorMessage, false);
    }

    @Override
    public void onErrorHandled(FragmentActivity activity, LevelUpResponse levelUpResponse, boolean cacheAvailable) {
    }

    @Override
    protected final void onLoginRequired(FragmentActivity activity) {
        AnalyticsEvents.sendEvent(activity, StringResourceIds.levelup_analytics_category_error_logout_redirect, CoreUtils.getTag(activity.getClass()), null);
        ActivityNavigator.showMessageAndLogout(activity, StringResourceIds.levelup_error_dialog_msg_login_required);
    }

    @Override
    protected final void onUpgradeRequired(FragmentActivity activity) {
        AnalyticsEvents.sendEvent(activity, StringResourceIds.levelup_analytics_category_error_upgrade_dialog_shown, CoreUtils.getTag(activity.getClass()), null);
        // The fragment tag is the dialog's class name; checking it first keeps repeated upgrade
        // responses from stacking several dialogs.
        if (activity.getSupportFragmentManager().findFragmentByTag(UpdateRequiredDialogFragment.class.getName()) == null) {
            UpdateRequiredDialogFragment.newInstance(activity).show(activity.getSupportFragmentManager(), UpdateRequiredDialogFragment.class.getName());
        }
    }

    @Override
    public void showError(FragmentActivity activity, LevelUpResponse levelUpResponse, boolean cacheAvailable) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // Any BasicDialogFragment already under this tag suppresses a new one whatever its
        // content, so the first of several concurrent errors stays on screen. The duplicate check
        // runs before shouldShowErrorDialog, so that hook is not consulted while a dialog is up.
        if (supportFragmentManager.findFragmentByTag(BasicDialogFragment.class.getName()) == null) {
            if (shouldShowErrorDialog(activity, levelUpResponse, cacheAvailable)) {
                createErrorDialog(activity, levelUpResponse).show(supportFragmentManager, BasicDialogFragment.class.getName());
            }
        }
    }

    /**
     * By default the dialog is suppressed when cached data is available; subclasses can decide per
     * response.
     */
    public boolean shouldShowErrorDialog(FragmentActivity activity, LevelUpResponse levelUpResponse, boolean cacheAvailable) {
        return !cacheAvailable;
    }
}
