package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.dialog.ProgressDialogFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Headless fragment that clears the stored data, then returns to the code screen, which sends the
 * logged out user to the landing screen.
 */
public final class LogOutFragment extends Fragment {

    /**
     * Whether the {@link LogOutTask} has been started.
     */
    private boolean mIsLogOutStarted;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes so the task runs once and reaches this instance.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs again after every configuration change. The retained flag keeps this to a
        // single log out.
        if (!mIsLogOutStarted) {
            mIsLogOutStarted = true;
            // The dialog is shown under its class name so that dismissIfShown can find it later.
            ProgressDialogFragment.newInstance(
                    Integer.valueOf(StringResourceIds.levelup_progress_dialog_logging_out))
                    .show(getFragmentManager(), ProgressDialogFragment.class.getName());
            new LogOutTask(this).execute();
        }
    }

    /**
     * Called by {@link LogOutTask} once the data has been cleared.
     */
    /* package */void onLogOutComplete() {
        // This assumes the fragment is attached when the task finishes, because the activity is
        // used without a check.
        final FragmentActivity activity = getActivity();
        ProgressDialogFragment.dismissIfShown(getFragmentManager());

        final Intent intent = IntentFactory.createIntentForResource(activity,
                StringResourceIds.levelup_activity_code_screen);
        // The screens of the logged in user are dropped with the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The current activity is finished explicitly as well, in addition to being dropped with
        // the cleared task.
        activity.finish();
    }
}
