/*
 * Shows the not-payment-eligible screen with an Error taken from the intent and refreshes the
 * current user. On first creation the error extra, written by putError, goes to the
 * NotPaymentEligibleFragment found by tag. A get-current-user request with a UserRefreshCallback
 * is then started through LevelUpWorkerFragment, together with the users content URI. Each resume
 * restarts a loader that runs NotPaymentEligiblePaymentTokenTask. The token-refresh callback class
 * shows the first not-found error in the same fragment.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.Error;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.UserRequestFactory;
import com.meldelia.levelup.core.storage.provider.UsersColumns;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.UserRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.NotPaymentEligibleFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Shows the {@link NotPaymentEligibleFragment} with the error passed in the
 * intent and refreshes the current user.
 */
public class NotPaymentEligibleActivity extends BaseDrawerActivity {

    /**
     * Generated once when the class loads and reused on every resume.
     */
    private static final int loaderId = IdGenerator.generateViewId();

    /**
     * Built from this class and "error"; putError and onCreate both read this key, so they stay in
     * step.
     */
    private static final String errorExtra = FragmentArgKeys
            .getKey(NotPaymentEligibleActivity.class, "error"); //$NON-NLS-1$

    /**
     * Helper for adding an error extra to an intent.
     * 
     * @param intent The intent to modify.
     * @param error The error to add.
     */
    public static void putError(final Intent intent,
            final Error error) {
        // The Error goes in as a Parcelable extra, which onCreate reads back with
        // getParcelableExtra.
        intent.putExtra(errorExtra, error);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureActionBar(false, false);
        setContentView(Layout.levelup_activity_not_payment_eligible);
        setTitle(StringResourceIds.levelup_title_not_payment_eligible);

        // The work below only runs on first creation, so a restored activity does not start a
        // second user refresh.
        if (null == savedInstanceState) {
            final FragmentManager fragmentManager = getSupportFragmentManager();

            final Error error = getIntent().getParcelableExtra(errorExtra);

            // The fragment is not created here; it is looked up by its class-name tag after
            // setContentView.
            final NotPaymentEligibleFragment notPaymentEligibleFragment = (NotPaymentEligibleFragment) fragmentManager
                    .findFragmentByTag(NotPaymentEligibleFragment.class.getName());

            notPaymentEligibleFragment.setError(error);

            final Context context = getApplicationContext();
            // The request reads the access token through an AccessTokenCacheRetriever.
            final AbstractRequest currentUserRequest = new UserRequestFactory(
                    context, new AccessTokenCacheRetriever()).buildGetCurrentUserRequest();

            // The callback key is taken from the callback class, so it is the same for every
            // instance.
            final UserRefreshCallback userRefreshCallback = new UserRefreshCallback(
                    currentUserRequest,
                    CoreUtils
                            .getCallbackKey(UserRefreshCallback.class));

            final Uri usersUri = UsersColumns.getContentUri(context);

            // The users content URI is passed along with the request and its callback.
            LevelUpWorkerFragment.startRequest(
                            CoreUtils
                                    .checkNotNull(getSupportFragmentManager()),
                            currentUserRequest, userRefreshCallback, usersUri, null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final LoaderManager loaderManager = getSupportLoaderManager();

        // restartLoader drops any loader already running under this id and starts a new task, so
        // the payment-token check runs again on every resume.
        loaderManager.restartLoader(loaderId, null,
                new NotPaymentEligiblePaymentTokenTask(this, getBaseContext(),
                        loaderId));
    }

}
