/*
 * Settings screen that extends the secure activity base. On first creation, it starts a worker
 * that fetches the current user and stores the result in the users content provider, with no
 * selection. Lock-screen state changes are not handled on this screen.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.UserRequestFactory;
import com.meldelia.levelup.core.storage.provider.UsersColumns;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.UserRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Displays the settings screen.
 */
public class SettingsActivity extends AbstractSecureLevelUpActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.levelup_activity_settings);
        setTitle(StringResourceIds.levelup_title_settings);

        // The worker is added only when there is no saved state, so a restored activity does not
        // start a second fetch.
        if (savedInstanceState == null) {
            // The application context is used for the request factory and the content URI, so
            // neither keeps a reference to this activity.
            final Context context = getApplicationContext();

            final FragmentManager fm = getSupportFragmentManager();

            final AbstractRequest usersGetRequest =
                    new UserRequestFactory(context, new AccessTokenCacheRetriever())
                            .buildGetUserRequest();
            // The callback's tag is the UserRefreshCallback class name, and the null selection and
            // null arguments cover every row under the users URI.
            LevelUpWorkerFragment.addRefreshWorker(fm, usersGetRequest,
                    new UserRefreshCallback(usersGetRequest,
                            UserRefreshCallback.class.getName()),
                    UsersColumns.getContentUri(context),
                    null, null);
        }
    }

    @Override
    protected final void onLockStateChanged(final boolean isLockScreenDisplayed) {
        // Intentionally empty.
    }
}
