package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.FlowType;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * An activity that asks for the lock PIN, when one is set, before it shows its content.
 */
public abstract class AbstractSecureLevelUpActivity extends BaseActivity {

    /**
     * Whether the user has entered the PIN since the app last went to the background. Shared by
     * every secure screen of the process; setting a PIN also counts as entering it.
     */
    /* package */static boolean sIsUnlocked;

    /**
     * Whether the lock screen has been started and has not returned yet.
     */
    private boolean mIsLockScreenShowing;

    /**
     * Called when the lock screen is shown or hidden.
     *
     * @param isLocked true while the lock screen is displayed.
     */
    protected abstract void onLockStateChanged(boolean isLocked);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        // A recreated activity gets its headless fragment back from the fragment manager.
        if (null == fm.findFragmentByTag(SecurityCheckFragment.class.getName())) {
            // The tag is the class name, which is what the lookup above checks. A second fragment
            // would load the PIN and check the lock twice on each resume.
            fm.beginTransaction()
                    .add(new SecurityCheckFragment(), SecurityCheckFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        // Only the lock screen's result is handled here. Every other request code goes to the
        // superclass.
        if (FlowType.SECURITY.matchesCode(requestCode)) {
            // This is cleared on both outcomes, so a later check can start the lock screen again.
            mIsLockScreenShowing = false;
            if (RESULT_OK == resultCode) {
                // The field is static, so every secure screen in the process stays unlocked until
                // onUserLeaveHint clears it.
                sIsUnlocked = true;
                onLockStateChanged(false);
            } else {
                // Leaving the lock screen without the PIN leaves this screen too.
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The user is leaving the app, so the PIN is asked for again on return.
        sIsUnlocked = false;
    }

    /**
     * Shows the lock screen if a PIN is set and the app is locked; otherwise reports the unlocked
     * state.
     *
     * @param pin the stored PIN, empty if none is set.
     */
    /* package */final void checkLockState(final String pin) {
        // TextUtils.isEmpty is true for null as well as "", so a missing PIN never locks.
        if (!TextUtils.isEmpty(pin) && !sIsUnlocked) {
            // The locked state is reported on every check, even while the lock screen is already
            // up, so subclasses can keep their content hidden.
            onLockStateChanged(true);
            // A check runs on each resume, so this flag keeps a second lock screen from being
            // started over the first.
            if (!mIsLockScreenShowing) {
                mIsLockScreenShowing = true;
                startActivityForResult(IntentFactory.createIntentForResource(this,
                        StringResourceIds.levelup_activity_lock), FlowType.SECURITY.code);
            }
        } else {
            onLockStateChanged(false);
        }
    }

    /**
     * Headless fragment that loads the stored PIN each time it resumes and checks the lock state.
     */
    public static class SecurityCheckFragment extends Fragment {

        /**
         * ID of the PIN loader.
         */
        /* package */static final int LOADER_ID = IdGenerator.generateViewId();

        /**
         * The PIN last loaded, empty if none is set.
         */
        /* package */String mPin;

        @Override
        public void onResume() {
            super.onResume();
            // restartLoader rather than initLoader, so the PIN is read again on every resume. This
            // picks up a PIN set or cleared while this screen was paused.
            getLoaderManager().restartLoader(LOADER_ID, null,
                    new SecurityCheckLoaderCallbacks(this, (byte) 0));
        }

        /**
         * Checks the lock state of the hosting activity against {@link #mPin}.
         */
        /* package */void checkLockState() {
            final AbstractSecureLevelUpActivity activity =
                    (AbstractSecureLevelUpActivity) getActivity();
            // The loader can deliver while the fragment is detached or the activity is finishing.
            // No lock screen is started then.
            if (null != activity && !activity.isFinishing()) {
                activity.checkLockState(mPin);
            }
        }
    }
}
