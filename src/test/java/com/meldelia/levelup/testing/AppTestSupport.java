package com.meldelia.levelup.testing;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.RequestSender;
import com.meldelia.levelup.core.net.request.factory.AccessTokenRequestFactory;
import com.meldelia.levelup.stub.server.LevelUpStubServer;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.ui.callback2.AbstractLoginSubmitCallback;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * What the job tests share: the stand-in web service, a logged-in user, and waiting for the app's
 * background work.
 */
public final class AppTestSupport {

    /** The email address of the user that {@link #startServerWithUser()} adds. */
    public static final String EMAIL = "ann@example.com";

    /** That user's password. */
    public static final String PASSWORD = "secret1";

    /**
     * Not instantiable.
     */
    private AppTestSupport() {
    }

    /**
     * Starts the stand-in web service on the port that the app's resources name, with one user.
     *
     * @return the service's state.
     * @throws java.io.IOException if the port is taken.
     */
    public static StubApi startServerWithUser() throws java.io.IOException {
        final StubApi api = LevelUpStubServer.start(LevelUpStubServer.DEFAULT_PORT);
        api.addUser(EMAIL, PASSWORD, "Ann", "Lee");
        return api;
    }

    /**
     * Stops the stand-in web service.
     */
    public static void stopServer() {
        LevelUpStubServer.stop();
    }

    /**
     * Logs the user in through the app's log-in request and stores the token as the app's log-in
     * callback does.
     *
     * @param context the app's context.
     * @throws Exception if the log-in fails.
     */
    public static void logIn(final Context context) throws Exception {
        final LevelUpResponse response = RequestSender.getInstance(context).send(
                new AccessTokenRequestFactory(context, null).buildLoginRequest(EMAIL, PASSWORD));
        new StoringLoginCallback().parseSuccessResponse(context, response);
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds, so that the app's
     * requests on other threads can finish.
     *
     * @param condition the condition.
     * @return whether it holds.
     * @throws Exception if the condition throws.
     */
    public static boolean idleUntil(final Callable<Boolean> condition) throws Exception {
        final long deadline = System.currentTimeMillis() + 20000;
        ShadowLooper.idleMainLooper();
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return condition.call();
    }

    /**
     * The app's log-in callback, used only for its storing of the token.
     */
    public static final class StoringLoginCallback extends AbstractLoginSubmitCallback {

        /** Creator required by {@link Parcelable}. */
        public static final Parcelable.Creator<StoringLoginCallback> CREATOR =
                creatorFor(StoringLoginCallback.class);

        /**
         * Constructs the callback.
         */
        public StoringLoginCallback() {
            super();
        }

        /**
         * @param source the parcel.
         */
        public StoringLoginCallback(final Parcel source) {
            super(source);
        }

        @Override
        public void onLoginSucceeded(final FragmentActivity activity) {
        }
    }
}
