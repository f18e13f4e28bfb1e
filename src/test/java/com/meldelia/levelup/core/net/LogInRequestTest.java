package com.meldelia.levelup.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.net.request.factory.AccessTokenRequestFactory;
import com.meldelia.levelup.core.storage.provider.EncryptingLevelUpProvider;
import com.meldelia.levelup.testing.AppTestSupport;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback2.AbstractLoginSubmitCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A log-in request sent through LevelUpWorkerFragment to the stand-in web service stores the
 * access token in the provider; a wrong password comes back as an error with the server's message;
 * a request that a result starts is sent.
 */
@RunWith(RobolectricTestRunner.class)
public final class LogInRequestTest {

    /** The response handed to the callback's error handling, or null. */
    static LevelUpResponse sErrorResponse;

    /** Whether the callback saw a successful log-in. */
    static boolean sLoggedIn;

    /** The password that the callback logs in with again after an error, or null. */
    static String sRetryPassword;

    /** The host activity. */
    private FragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // These static fields outlive a test instance, so they are reset before each test.
        sErrorResponse = null;
        sLoggedIn = false;
        sRetryPassword = null;
        // The server must be up before anything is sent.
        AppTestSupport.startServerWithUser();
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ProviderInfo info = new ProviderInfo();
        info.authority = mActivity.getString(R.string.levelup_content_provider_authority);
        info.name = EncryptingLevelUpProvider.class.getName();
        // The token store goes through the resolver, so the encrypting provider must be registered
        // under the app's authority.
        Robolectric.buildContentProvider(EncryptingLevelUpProvider.class).create(info);
    }

    @After
    public void tearDown() {
        // Stops the server after each test so the next setUp can start a fresh one.
        AppTestSupport.stopServer();
    }

    @Test
    public void logInStoresAccessToken() throws Exception {
        logIn(AppTestSupport.PASSWORD);

        assertTrue(sLoggedIn);
        assertNull(sErrorResponse);
        final Context context = mActivity.getApplicationContext();
        // Reads the token back through the same retriever the app uses.
        final AccessToken token = new AccessTokenCacheRetriever().getAccessToken(context);
        assertNotNull(token);
        assertNotNull(token.getAccessToken());

        // The stored token is the user's: the service answers the current user with it.
        final LevelUpResponse user = RequestSender.getInstance(context).send(new LevelUpRequest(
                context, HttpMethod.GET, "v15", "users", null, null,
                new AccessTokenCacheRetriever()));
        // A token that was stored but is unusable would fail here even though one was found.
        assertEquals(ResponseStatus.OK, user.status);
        assertEquals(AppTestSupport.EMAIL,
                new JSONObject(user.body).getJSONObject("user").getString("email"));
    }

    @Test
    public void wrongPasswordComesBackAsError() {
        logIn("wrong password");

        assertTrue(!sLoggedIn);
        assertNotNull(sErrorResponse);
        // A 422 with an error body comes back as ERROR_UNKNOWN; the HTTP code and the server's
        // error stay on the response.
        assertEquals(ResponseStatus.ERROR_UNKNOWN, sErrorResponse.status);
        assertEquals(422, sErrorResponse.httpStatusCode);
        assertTrue(sErrorResponse.hasErrors());
        assertEquals("invalid_credentials", sErrorResponse.errors.get(0).getCode());
        assertEquals("Incorrect email or password.", sErrorResponse.errors.get(0).getMessage());
        // The error handling shows a dialog tagged with the dialog class name.
        assertNotNull(mActivity.getSupportFragmentManager()
                .findFragmentByTag(BasicDialogFragment.class.getName()));
        // A failed log-in stores no token.
        assertNull(new AccessTokenCacheRetriever().getAccessToken(mActivity));
    }

    @Test
    public void requestStartedFromAResultIsSent() {
        // As the paging callbacks do: the next request, under the same tag, is started from the
        // result of the last one, while that worker is still being removed.
        sRetryPassword = AppTestSupport.PASSWORD;
        // The first attempt fails; onErrorHandled then starts the retry with the right password.
        logIn("wrong password");

        // Only the retry can succeed, so this proves the request started from the result was sent.
        assertTrue(sLoggedIn);
        assertNotNull(new AccessTokenCacheRetriever().getAccessToken(mActivity));
    }

    /**
     * Sends the log-in request as the app does and waits until the worker has delivered.
     *
     * @param password the password to send.
     */
    private void logIn(final String password) {
        final AbstractRequest request = new AccessTokenRequestFactory(mActivity, null)
                .buildLoginRequest(AppTestSupport.EMAIL, password);
        // The worker is tagged with the callback's class name, which is the tag the loop below
        // waits on.
        LevelUpWorkerFragment.startRequest(mActivity.getSupportFragmentManager(), request,
                new TestLoginCallback());
        // Runs pending work once so the worker is added before the loop looks for its tag;
        // otherwise the loop could end at once.
        ShadowLooper.idleMainLooper();
        // Caps the wait at 20 seconds, so a stuck request fails the assertions instead of hanging.
        final long deadline = System.currentTimeMillis() + 20000;
        // A retry reuses the same tag, so the loop keeps waiting until the retry's worker is gone
        // too.
        while (null != mActivity.getSupportFragmentManager()
                .findFragmentByTag(TestLoginCallback.class.getName())
                && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            try {
                // Gives work off the main thread time to finish between idles.
                Thread.sleep(20);
            } catch (final InterruptedException e) {
                // Restores the interrupt flag rather than swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        // Runs anything still queued by the worker's removal before the assertions.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app's log-in callback, recording what it is told.
     */
    public static final class TestLoginCallback extends AbstractLoginSubmitCallback {

        /** Creator required by {@link Parcelable}. */
        public static final Parcelable.Creator<TestLoginCallback> CREATOR =
                creatorFor(TestLoginCallback.class);

        /**
         * Constructs the callback.
         */
        public TestLoginCallback() {
            super();
        }

        /**
         * @param source the parcel.
         */
        public TestLoginCallback(final Parcel source) {
            // Used by CREATOR when the callback is read from a parcel.
            super(source);
        }

        @Override
        public void onLoginSucceeded(final FragmentActivity activity) {
            // Recorded in a static field, which every instance of the callback shares.
            sLoggedIn = true;
        }

        @Override
        public void onErrorHandled(final FragmentActivity activity,
                final LevelUpResponse response, final boolean cacheAvailable) {
            sErrorResponse = response;
            // Starts exactly one retry: the field is cleared, so a second error starts nothing
            // more.
            if (null != sRetryPassword) {
                LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(),
                        new AccessTokenRequestFactory(activity, null).buildLoginRequest(
                                AppTestSupport.EMAIL, sRetryPassword), new TestLoginCallback());
                sRetryPassword = null;
            }
        }
    }
}
