package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.meldelia.levelup.core.model.Error;
import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.PermissionsRequestFactory;
import com.meldelia.levelup.core.net.request.factory.UserRequestFactory;
import com.meldelia.levelup.core.storage.provider.UsersColumns;
import com.meldelia.levelup.core.util.ApiLevel;
import com.meldelia.levelup.core.util.BuildFlags;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.PermissionsRequestLaunchCallback;
import com.meldelia.levelup.ui.callback2.UserRefreshCallback;
import com.meldelia.levelup.ui.fragment.CrashlyticsUserInfoSetupFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.LocationsCallbacks;
import com.meldelia.levelup.ui.fragment.RefreshListener;
import com.meldelia.levelup.ui.fragment.tip.AbstractTipSelectorFragment;
import com.meldelia.levelup.ui.util.CrashlyticsKeys;
import com.meldelia.levelup.ui.util.FakePaymentTokens;
import com.meldelia.levelup.ui.util.FlowType;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Activity containing the LevelUp code and the tip selectors.
 */
public class LevelUpCodeActivity extends AbstractSecureLevelUpActivity {

    /**
     * ID of the loader restarted in {@link #onResume()}.
     */
    /* package */static final int loginCheckLoaderId = IdGenerator.generateViewId();

    /**
     * Loader ID.
     */
    /* package */static final int paymentTokenLoaderId = IdGenerator.generateViewId();

    /**
     * The stored payment token, or null when there is none.
     */
    private PaymentToken mPaymentToken;

    /**
     * Refreshes the current user in a worker fragment.
     * 
     * @param activity the activity hosting the worker fragment.
     */
    static void refreshUser(final LevelUpCodeActivity activity) {
        // The user request reads the cached access token. The worker is registered with the users
        // content URI, which ties this request to that cached data.
        final AbstractRequest request = new UserRequestFactory(activity.getApplicationContext(),
                new AccessTokenCacheRetriever()).newGetUserRequest();
        final UserRefreshCallback callback = new UserRefreshCallback(request,
                CoreUtils.getTag(UserRefreshCallback.class));
        // checkNotNull makes a missing fragment manager fail here rather than inside the worker
        // code.
        LevelUpWorkerFragment.addWorkerWithCache(CoreUtils.checkNotNull(activity.getSupportFragmentManager()),
                request, callback, UsersColumns.getContentUri(activity.getApplicationContext()), null, null);
    }

    /**
     * Starts the screen shown when the user is not payment eligible.
     * 
     * @param activity the activity to start it from.
     * @param error the error to show.
     */
    static void startNotPaymentEligibleActivity(final LevelUpCodeActivity activity, final Error error) {
        final Intent intent = IntentFactory.createIntentForResource(activity,
                StringResourceIds.levelup_activity_not_payment_eligible);
        // The error travels in the intent so that the next screen can show it.
        NotPaymentEligibleActivity.putError(intent, error);
        // The result comes back to onActivityResult under this flow's request code.
        activity.startActivityForResult(intent, FlowType.NOT_PAYMENT_ELIGIBLE.code);
    }

    /**
     * Loads the permissions request in a worker fragment.
     * 
     * @param activity the activity hosting the worker fragment.
     */
    static void loadPermissionsRequest(final LevelUpCodeActivity activity) {
        final AbstractRequest request = new PermissionsRequestFactory(activity.getApplicationContext(),
                new AccessTokenCacheRetriever()).newGetPermissionsRequest();
        // Unlike refreshUser, this worker gets no cache content URI.
        LevelUpWorkerFragment.addWorker(CoreUtils.checkNotNull(activity.getSupportFragmentManager()), request,
                new PermissionsRequestLaunchCallback());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the code out of screenshots and off non-secure displays. It is set
        // only where the API level supports it.
        if (ApiLevel.supportsSecureFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // Debug builds that have a fake payment token clear the flag again, so the window can
            // be captured while testing.
            if (BuildFlags.DEBUG && null != FakePaymentTokens.getFakePaymentToken(getApplicationContext())) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        configureActionBar(false, false);

        setContentView(Layout.levelup_activity_code);
        setTitle(getString(StringResourceIds.levelup_title_code));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ask the push component to initialize.
        final Intent createIntent = new Intent(
                "com.meldelia.levelup.push.intent.ACTION_INITIALIZE");
        // Limiting the broadcast to this package keeps other apps from receiving it.
        createIntent.setPackage(getPackageName());
        sendBroadcast(createIntent);

        // This runs on every resume with the login check loader ID and a new callbacks object
        // tied to this activity.
        getSupportLoaderManager().restartLoader(loginCheckLoaderId, null,
                new LevelUpCodeLoaderCallbacks(this));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // The setup fragment is added only in release builds that have a Crashlytics key. It is
        // added on each fragment resume.
        if (!BuildFlags.DEBUG && null != CrashlyticsKeys.getCrashlyticsApiKey(this)) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.add(new CrashlyticsUserInfoSetupFragment(),
                    CrashlyticsUserInfoSetupFragment.class.getName()).commit();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        // Both flows close this screen when they return RESULT_CANCELED. Any other request code
        // goes to the superclass.
        if (FlowType.NOT_PAYMENT_ELIGIBLE.matchesCode(requestCode)) {
            finishIfResultCanceled(resultCode);
        } else if (FlowType.LOGGED_OUT_LANDING.matchesCode(requestCode)) {
            finishIfResultCanceled(resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The tip selector gets the Back press first. If it is absent or does not consume the
        // press, default handling runs.
        final AbstractTipSelectorFragment tipFragment = findTipSelectorFragment();
        boolean handled = false;
        if (null != tipFragment) {
            handled = tipFragment.handleBackPress();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any user touch refreshes the code fragment. The cast requires the fragment under this
        // tag to implement RefreshListener.
        final RefreshListener codeFragment = (RefreshListener) getSupportFragmentManager()
                .findFragmentByTag(LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        if (null != codeFragment) {
            codeFragment.refresh();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the screen clears any tip chosen so far.
        final AbstractTipSelectorFragment tipFragment = findTipSelectorFragment();
        if (null != tipFragment) {
            tipFragment.resetTip();
        }
    }

    @Override
    protected final void onLockStateChanged(final boolean isLocked) {
        // The locations list is visible only while the lock state is locked. The cast requires the
        // code fragment to implement LocationsCallbacks.
        final LocationsCallbacks codeFragment = (LocationsCallbacks) getSupportFragmentManager()
                .findFragmentByTag(LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        if (null != codeFragment) {
            codeFragment.setListVisible(isLocked);
        }
    }

    /**
     * @param paymentToken the stored payment token, or null when there is none.
     */
    /* package */void setPaymentToken(final PaymentToken paymentToken) {
        mPaymentToken = paymentToken;
    }

    /**
     * Refreshes the navigation shown in the action bar.
     */
    /* package */void refreshTabs() {
        supportInvalidateOptionsMenu();
    }

    /**
     * Called once the payment token refresh has been handed to its worker: the user and any
     * pending permissions request are refreshed along with it.
     */
    /* package */void onPaymentTokenRefreshStarted() {
        refreshUser(this);
        loadPermissionsRequest(this);
    }

    /**
     * Helper method that finds the {@link AbstractTipSelectorFragment} in the fragment manager.
     * 
     * @return {@link AbstractTipSelectorFragment} that was found. Could also return null.
     */
    private AbstractTipSelectorFragment findTipSelectorFragment() {
        // The fragment is looked up by class name tag. The result is null if the fragment has not
        // been added.
        return (AbstractTipSelectorFragment) getSupportFragmentManager().findFragmentByTag(
                LevelUpCodeActivity$TipSelectorFragmentImpl.class.getName());
    }

    /**
     * Finish the activity if the given result code is {@link android.app.Activity#RESULT_CANCELED}.
     * 
     * @param resultCode the result code to check.
     */
    private void finishIfResultCanceled(final int resultCode) {
        // Finishes only on RESULT_CANCELED. RESULT_OK or any other code keeps this screen open.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
