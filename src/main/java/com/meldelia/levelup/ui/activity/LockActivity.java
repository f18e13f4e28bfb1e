/*
 * Shows the lock screen layout with the action bar configured by configureActionBar(false, false),
 * and passes key-up events to the lock fragment found by its class-name tag.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Shows the lock screen and passes key events to its lock fragment.
 */
public class LockActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_lock);
        setTitle(StringResourceIds.levelup_title_lock);
        configureActionBar(false, false);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {

        final FragmentManager fragmentManager = getSupportFragmentManager();

        final LockActivity$LevelUpLockFragment lockFragment =
                (LockActivity$LevelUpLockFragment) fragmentManager.findFragmentByTag(
                        LockActivity$LevelUpLockFragment.class.getName());

        // When the fragment is absent or does not consume the key, the default key handling runs.
        if ((null != lockFragment) && lockFragment.onKey(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
