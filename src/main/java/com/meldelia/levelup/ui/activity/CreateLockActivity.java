package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * Sets a PIN lock, or removes the one that is set once its PIN is entered.
 */
public final class CreateLockActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_create_lock);
        setTitle(StringResourceIds.levelup_title_create_lock);

        // Skipped on recreation, since the fragment manager restores its fragments; the tag is the
        // fragment's own class name, which onKeyUp looks up.
        if (null == savedInstanceState) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new CreateLockActivity$CreateLockFragmentImpl(),
                            CreateLockActivity$CreateLockFragmentImpl.class.getName())
                    .commit();
        }
    }

    /**
     * Lets hardware keys enter the PIN. The fragment takes a key if it handles it; any other key
     * gets the default handling.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // This is null until the add from onCreate has been committed, and such keys then get the
        // default handling.
        final CreateLockActivity$CreateLockFragmentImpl lockFragment =
                (CreateLockActivity$CreateLockFragmentImpl) fragmentManager.findFragmentByTag(
                        CreateLockActivity$CreateLockFragmentImpl.class.getName());

        // As on the lock screen, hardware digits go to the fragment first.
        if ((null != lockFragment) && lockFragment.onKey(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
