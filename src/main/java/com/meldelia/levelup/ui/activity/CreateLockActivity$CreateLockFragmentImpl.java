package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.meldelia.levelup.core.storage.PreferencesUtil;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractLockFragment;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

/**
 * Lock fragment of {@link CreateLockActivity}. With no PIN stored, it asks for a new PIN twice and
 * stores it; with a PIN stored, entering that PIN removes it.
 */
public final class CreateLockActivity$CreateLockFragmentImpl extends AbstractLockFragment {

    /**
     * The preference that holds the lock PIN; an empty value means no lock.
     */
    private static final String PASSWORD_KEY =
            "com.meldelia.levelup.ui.storage.preference.string_security_password";

    /**
     * Saved instance state key for {@link #mFirstEntry}.
     */
    private static final String FIRST_ENTRY_KEY =
            FragmentArgKeys.getInstanceStateKey(CreateLockActivity$CreateLockFragmentImpl.class,
                    "mFirstEntry");

    /**
     * The new PIN as first entered, waiting for its confirmation, or null.
     */
    private String mFirstEntry;

    /**
     * Set once the lock was stored or removed, so later loads leave the screen alone.
     */
    private boolean mIsDone;

    /**
     * Restores a first entry that was awaiting confirmation, so a recreated screen still asks for
     * the confirmation.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            mFirstEntry = savedInstanceState.getString(FIRST_ENTRY_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null first entry is saved as null and restores as no pending entry.
        outState.putString(FIRST_ENTRY_KEY, mFirstEntry);
    }

    /**
     * Picks the prompt for the current step. A stored PIN asks for that PIN; otherwise it asks to
     * create a PIN, or to confirm one. Ignored once done.
     */
    @Override
    public void setPin(final String newPin) {
        if (mIsDone) {
            return;
        }

        // The prompt is set first, since setPin shows the stored message.
        if (!TextUtils.isEmpty(newPin)) {
            setMessage(getString(StringResourceIds.levelup_lock_enter_password));
        } else if (null == mFirstEntry) {
            setMessage(getString(StringResourceIds.levelup_lock_create_a_lock_password));
        } else {
            setMessage(getString(StringResourceIds.levelup_lock_confirm_the_lock_password));
        }

        super.setPin(newPin);
    }

    /**
     * Handles one step per entered PIN. With a lock set, only a match removes it. Otherwise the
     * first entry is held, and the second must equal it.
     */
    @Override
    public void onPinEntered(final String enteredPin) {
        if (mIsDone) {
            return;
        }

        // An empty stored PIN means no lock is set.
        if (!TextUtils.isEmpty(pin)) {
            // A lock is set: only its own PIN removes it.
            if (TextUtils.equals(enteredPin, pin)) {
                storePinAndFinish("", StringResourceIds.levelup_lock_disabled_dialog_title,
                        StringResourceIds.levelup_lock_disabled_dialog_message);
            } else {
                setMessage(getString(StringResourceIds.levelup_lock_incorrect_password));
            }
        } else if (null == mFirstEntry) {
            // The first entry is held as entered and only stored once it is confirmed.
            mFirstEntry = enteredPin;
            setMessage(getString(StringResourceIds.levelup_lock_confirm_the_lock_password));
        } else if (TextUtils.equals(enteredPin, mFirstEntry)) {
            storePinAndFinish(enteredPin, StringResourceIds.levelup_lock_enabled_dialog_title,
                    StringResourceIds.levelup_lock_enabled_dialog_message);
        } else {
            // A confirmation that differs starts over from the first entry.
            mFirstEntry = null;
            setMessage(getString(StringResourceIds.levelup_lock_passwords_do_not_match));
        }
    }

    /**
     * Stores the PIN and shows a dialog that finishes the activity when dismissed.
     *
     * @param newPin the PIN to store, or "" to remove the lock.
     * @param titleId the dialog title.
     * @param messageId the dialog message.
     */
    private void storePinAndFinish(final String newPin, final int titleId, final int messageId) {
        // Set first, so any entry or load after this point returns early.
        mIsDone = true;
        mFirstEntry = null;
        // Storing "" removes the lock, since an empty value means no lock.
        PreferencesUtil.putString(CoreUtils.checkNotNull(getActivity()), PASSWORD_KEY, newPin);
        // The user has just entered the PIN, so the secure screens do not ask for it again.
        AbstractSecureLevelUpActivity.sIsUnlocked = true;
        // RESULT_OK tells the caller that the lock was set or removed.
        getActivity().setResult(android.app.Activity.RESULT_OK);

        // Skipped when the dialog is already showing, so it is never shown twice.
        if (null == getFragmentManager().findFragmentByTag(BasicDialogFragment.class.getName())) {
            BasicDialogFragment.newInstance(getString(titleId), getString(messageId), true).show(
                    getFragmentManager(), BasicDialogFragment.class.getName());
        }
    }
}
