/*
 * Checks an entered PIN against the stored one while counting failed attempts, with the count
 * loaded in the background by a loader started in onResume. Until the count arrives, attemptCount
 * holds -1; a PIN entered then is kept in pendingPassword and a progress dialog is shown.
 * onAttemptCountLoaded stores the count, rechecks the held PIN through onPinEntered and sends
 * message 0 to handler. A correct PIN resets the count to 0, saves it and finishes with RESULT_OK,
 * while a wrong one raises the count, records analytics and logs out on reaching maxAttempts. The
 * count is written to preferences on pause and on success, but only once it has been loaded.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.meldelia.levelup.analytics.AnalyticsEvents;
import com.meldelia.levelup.core.storage.PreferencesUtil;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractLockFragment;
import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;
import com.meldelia.levelup.ui.util.ActivityNavigator;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Default lock screen UI.
 */
public final class LockActivity$LevelUpLockFragment extends AbstractLockFragment {

    /**
     * Generated once when the class loads, so every resume passes the same id to initLoader.
     */
    private static final int attemptCountLoaderId = IdGenerator.generateViewId();
    /**
     * Maximum number of attempts before logging out.
     * 
     * @see #attemptCount
     */
    private final int maxAttempts = 6;
    /**
     * Attempt count before it has been loaded.
     * 
     * @see #attemptCount
     */
    private final int defaultAttemptCount = -1;
    /**
     * Failed attempts to enter the password.
     */
    int attemptCount = defaultAttemptCount;
    private final LockPasswordAttemptLoaderCallbacks loaderCallbacks =
            new LockPasswordAttemptLoaderCallbacks(this);
    /**
     * Built in onCreate from the host activity; it gets message 0 after a held PIN has been
     * checked against the loaded count.
     */
    ProgressDialogHandler handler;
    /**
     * Optimistically hold a pending password entry so we can unlock once
     * {@link #loaderCallbacks} has populated {@link #attemptCount}.
     */
    String pendingPassword;

    /**
     * Stores the loaded attempt count and checks a password that was entered
     * before it was loaded.
     * 
     * @param loadedAttemptCount The loaded attempt count.
     */
    void onAttemptCountLoaded(final Integer loadedAttemptCount) {
        // The loaded value replaces the -1 sentinel, so the onPinEntered call below takes the
        // compare branch instead of holding the PIN again.
        attemptCount = loadedAttemptCount;
        final String password = pendingPassword;
        if (null != password) {
            // The check must run after attemptCount is set; the held PIN is cleared and the
            // handler notified only afterwards, even when the check finished the activity.
            onPinEntered(password);
            pendingPassword = null;
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at once if the fragment has no activity, since the handler needs it.
        handler =
                new ProgressDialogHandler(CoreUtils.checkNotNull(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses a loader that already exists for this id, so a repeat resume does not
        // load the count again.
        getLoaderManager().initLoader(attemptCountLoaderId, null,
                loaderCallbacks);

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default prompt is only set when no message is already present, so an existing
        // message is kept.
        if (TextUtils.isEmpty(message)) {
            setMessage(getString(StringResourceIds.levelup_lock_enter_password));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves failed attempts when the screen is left; persistAttemptCount skips the write while
        // the count is still -1.
        persistAttemptCount(getActivity());
    }

    @Override
    public void onPinEntered(final String pinEntered) {

        // -1 means the loader has not delivered yet. A later entry in this state overwrites the
        // held PIN, so only the latest one is checked.
        if (defaultAttemptCount == attemptCount) {
            /*
             * The attempt count has not loaded yet. Show progress and compare
             * the password later.
             */
            pendingPassword = pinEntered;
            final FragmentManager fragmentManager =
                    getFragmentManager();
            // The tag lookup keeps repeated entries before loading from stacking several progress
            // dialogs.
            if (null == fragmentManager.findFragmentByTag(ProgressDialogFragment.class
                    .getName())) {
                ProgressDialogFragment
                        .newInstance(Integer
                                .valueOf(StringResourceIds.levelup_progress_dialog_default_text))
                        .show(fragmentManager,
                                ProgressDialogFragment.class
                                        .getName());
            }
        } else if (TextUtils.equals(pinEntered, pin)) {
            // Saved immediately so the next lock screen starts from zero failures.
            attemptCount = 0;
            persistAttemptCount(getActivity());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            attemptCount++;

            final Activity appActivity =
                    CoreUtils.checkNotNull(getActivity());
            /*
             * Record the password attempt count.
             */
            AnalyticsEvents.sendEvent(appActivity,
                    StringResourceIds.levelup_analytics_category_ui_action,
                    StringResourceIds.levelup_analytics_action_password_lock_attempt,
                    StringResourceIds.levelup_analytics_label_password_attempt_number, Long.valueOf(
                            attemptCount));
            // With maxAttempts 6 and a loaded count of 0, failures one to five show the
            // incorrect-password message; the sixth makes the count 6, the test fails and the user
            // is logged out. A loaded count of 5 logs out on the next failure.
            if (maxAttempts > attemptCount) {
                setMessage(getString(StringResourceIds.levelup_lock_incorrect_password));
            } else {
                AnalyticsEvents
                        .sendEvent(
                                appActivity,
                                StringResourceIds.levelup_analytics_category_ui_action,
                                StringResourceIds.levelup_analytics_action_password_lock_attempt,
                                StringResourceIds.levelup_analytics_label_log_out);
                ActivityNavigator.showMessageAndLogout(appActivity,
                        StringResourceIds.levelup_lock_too_many_attempts);
            }
        }
    }

    @Override
    public void setPin(final String password) {
        // An empty stored PIN means there is nothing to check, so the screen finishes with
        // RESULT_OK right away.
        if (password.isEmpty()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            super.setPin(password);
        }
    }

    private void persistAttemptCount(final Activity activity) {
        if (defaultAttemptCount != attemptCount) {
            // The int is stored in its string form under this preference key.
            PreferencesUtil.putString(
                    CoreUtils.checkNotNull(activity),
                    "com.meldelia.levelup.ui.storage.preference.integer_password_attempt_count",
                    Integer.toString(attemptCount));
        }
    }
}
