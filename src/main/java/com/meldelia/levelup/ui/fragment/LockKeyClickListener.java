package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ResourceIds;

/**
 * A click listener for lock keys. The backspace key deletes the last digit; other keys are passed
 * on to the {@link AbstractLockFragment}.
 */
/* package */final class LockKeyClickListener implements View.OnClickListener {
    /**
     * The {@link AbstractLockFragment} with these keys.
     */
    final AbstractLockFragment mFragment;

    /**
     * Build a new {@link LockKeyClickListener} for an {@link AbstractLockFragment}.
     *
     * @param fragment the {@link AbstractLockFragment} that this will operate on.
     */
    private LockKeyClickListener(final AbstractLockFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Only the backspace id is handled here. Every other view, including any non-digit key,
        // goes to onKeyPressed.
        if (ResourceIds.levelup_lock_key_backspace == view.getId()) {
            mFragment.deleteLastDigit();
        } else {
            mFragment.onKeyPressed(view);
        }
    }

    /**
     * Build a new {@link LockKeyClickListener} for an {@link AbstractLockFragment}.
     *
     * @param fragment the {@link AbstractLockFragment} that this will operate on.
     * @param unused unused.
     */
    /* package */LockKeyClickListener(final AbstractLockFragment fragment, final byte unused) {
        // The byte argument only selects this package-visible constructor; its value is never
        // read.
        this(fragment);
    }
}
