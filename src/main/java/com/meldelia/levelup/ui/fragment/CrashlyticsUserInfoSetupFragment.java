package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Headless fragment responsible for reporting the user's e-mail and ID to Crashlytics.
 */
public final class CrashlyticsUserInfoSetupFragment extends Fragment {

    /**
     * Loader ID for the {@link CrashlyticsUserLoaderCallbacks}.
     */
    private static final int USER_LOADER_ID = IdGenerator.generateViewId();

    /**
     * Loader ID for the {@link LongUserIdLoaderCallbacks}.
     */
    private static final int UID_LOADER_ID = IdGenerator.generateViewId();

    /**
     * Reports the user's e-mail, or clears it if there is no user.
     *
     * @param user the loaded user, may be null.
     */
    static void reportUser(final User user) {
        // A null user still makes the call, passing null instead of skipping it.
        if (null != user) {
            Crashlytics.setUserEmail(user.getEmail());
        } else {
            Crashlytics.setUserEmail(null);
        }
    }

    /**
     * Reports the user's ID.
     *
     * @param userId the loaded user ID.
     */
    static void reportUserId(final Long userId) {
        // Java string concatenation gives "uid:42" for ID 42 and "uid:null" for a null ID.
        Crashlytics.setUserIdentifier("uid:" + userId);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each loader has its own generated ID, so the two callbacks do not share a loader.
        getLoaderManager().restartLoader(USER_LOADER_ID, null,
                new CrashlyticsUserLoaderCallbacks(this, (byte) 0));

        getLoaderManager().restartLoader(UID_LOADER_ID, null,
                new LongUserIdLoaderCallbacks(this));
    }
}
