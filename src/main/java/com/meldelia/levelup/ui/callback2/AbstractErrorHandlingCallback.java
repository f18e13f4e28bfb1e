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

/**
 * Default error handling: logout on login-required, an update dialog on upgrade, and a basic error
 * dialog otherwise.
 */
public abstract class AbstractErrorHandlingCallback<T extends Parcelable> extends AbstractLevelUpResponseParsingCallback<T> {
    public AbstractErrorHandlingCallback() {
    }

    public AbstractErrorHandlingCallback(Parcel parcel) {
        super(parcel);
    }

    public BasicDialogFragment createErrorDialog(FragmentActivity rVar, LevelUpResponse levelUpResponse) {
        CharSequence errorTitle = ErrorDialogText.getErrorTitle(rVar, levelUpResponse);
        CharSequence errorMessage = ErrorDialogText.getErrorMessage(rVar, levelUpResponse);
        // Each dialog shown is logged with the activity class, and with "title: message" as the
        // label.
        AnalyticsEvents.sendEvent(rVar, StringResourceIds.levelup_analytics_category_error_dialog_shown, CoreUtils.getTag(rVar.getClass()), errorTitle.toString() + ": " + errorMessage.toString());
        return BasicDialogFragment.newInstance(errorTitle, errorMessage, false);
    }

    @Override
    public void onErrorHandled(FragmentActivity rVar, LevelUpResponse levelUpResponse, boolean z) {
    }

    @Override
    protected final void onLoginRequired(FragmentActivity rVar) {
        AnalyticsEvents.sendEvent(rVar, StringResourceIds.levelup_analytics_category_error_logout_redirect, CoreUtils.getTag(rVar.getClass()), null);
        ActivityNavigator.showMessageAndLogout(rVar, StringResourceIds.levelup_error_dialog_msg_login_required);
    }

    @Override
    protected final void onUpgradeRequired(FragmentActivity rVar) {
        AnalyticsEvents.sendEvent(rVar, StringResourceIds.levelup_analytics_category_error_upgrade_dialog_shown, CoreUtils.getTag(rVar.getClass()), null);
        // The tag lookup keeps a single update dialog even when several responses demand an
        // upgrade.
        if (rVar.getSupportFragmentManager().findFragmentByTag(UpdateRequiredDialogFragment.class.getName()) == null) {
            UpdateRequiredDialogFragment.newInstance(rVar).show(rVar.getSupportFragmentManager(), UpdateRequiredDialogFragment.class.getName());
        }
    }

    @Override
    public void showError(FragmentActivity rVar, LevelUpResponse levelUpResponse, boolean z) {
        FragmentManager supportFragmentManager = rVar.getSupportFragmentManager();
        // At most one error dialog shows at a time. Errors arriving while one is showing are
        // dropped without consulting shouldShowErrorDialog.
        if (supportFragmentManager.findFragmentByTag(BasicDialogFragment.class.getName()) == null) {
            if (shouldShowErrorDialog(rVar, levelUpResponse, z)) {
                createErrorDialog(rVar, levelUpResponse).show(supportFragmentManager, BasicDialogFragment.class.getName());
            }
        }
    }

    /**
     * By default the dialog is suppressed when the flag is true; subclasses can decide per
     * response.
     */
    public boolean shouldShowErrorDialog(FragmentActivity rVar, LevelUpResponse levelUpResponse, boolean z) {
        return !z;
    }
}
