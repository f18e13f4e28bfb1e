package com.meldelia.levelup.testing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JSONObjectRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.RequestSender;
import com.meldelia.levelup.core.net.request.factory.AccessTokenRequestFactory;
import com.meldelia.levelup.stub.server.LevelUpStubServer;
import com.meldelia.levelup.stub.server.StubApi;
import com.meldelia.levelup.ui.callback2.AbstractLoginSubmitCallback;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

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
     * @throws java.io.IOException if the port stays taken (by another test run) for 5 minutes.
     */
    public static StubApi startServerWithUser() throws java.io.IOException {
        // 300000 ms is 5 minutes, and with a 200 ms pause after each failed bind that allows about
        // 1500 tries before giving up.
        final long deadline = System.currentTimeMillis() + 300000;
        StubApi api = null;
        while (null == api) {
            try {
                // Only a BindException, meaning the port is taken, leads to a retry; any other
                // IOException goes straight to the caller.
                api = LevelUpStubServer.start(LevelUpStubServer.DEFAULT_PORT);
            } catch (final java.net.BindException e) {
                // The deadline is checked only after a failure, so a bind that succeeds late still
                // counts.
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (final InterruptedException interrupted) {
                    // InterruptedIOException is an IOException, so the method can keep its
                    // declared exception type.
                    throw new java.io.InterruptedIOException();
                }
            }
        }
        // logIn signs in with these same constants, so they must stay in step with this call.
        api.addUser(EMAIL, PASSWORD, "Ann", "Lee");
        return api;
    }

    /**
     * Stops the stand-in web service, once the app's background tasks have finished (for at most
     * 10 seconds) and handed their results to the main thread, so that none of them runs on in
     * the next test, where the content provider of this one is gone.
     */
    public static void stopServer() {
        try {
            waitForBackgroundWork();
        } finally {
            // In finally, so the server stops even when the wait throws.
            LevelUpStubServer.stop();
        }
    }

    /**
     * Runs the main looper until the app's background tasks have finished (for at most 10
     * seconds) and handed their results to the main thread.
     */
    public static void waitForBackgroundWork() {
        try {
            // ModernAsyncTask runs its work on a separate pool from AsyncTask, so both must drain.
            // It is reached by reflection, and each field must hold a ThreadPoolExecutor or the
            // cast fails.
            final ThreadPoolExecutor[] pools = {
                (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR,
                (ThreadPoolExecutor) Class.forName("android.support.v4.content.ModernAsyncTask")
                        .getField("THREAD_POOL_EXECUTOR").get(null) };
            final long deadline = System.currentTimeMillis() + 10000;
            // Idling once before the loop delivers results that are already posted, even when both
            // pools are already idle.
            ShadowLooper.idleMainLooper();
            // On timeout the loop just stops, and the caller is not told that work is still
            // running.
            while ((isBusy(pools[0]) || isBusy(pools[1]))
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                // Running the looper after each pause lets finished tasks post their results, and
                // those results may start new tasks that keep the loop going.
                ShadowLooper.idleMainLooper();
            }
        } catch (final ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param pool a thread pool.
     * @return whether it runs or holds a task.
     */
    private static boolean isBusy(final ThreadPoolExecutor pool) {
        // A task counts while it runs or while it waits in the queue.
        return 0 < pool.getActiveCount() || !pool.getQueue().isEmpty();
    }

    /**
     * Logs the user in through the app's log-in request and stores the token as the app's log-in
     * callback does.
     *
     * @param context the app's context.
     * @throws Exception if the log-in fails.
     */
    public static void logIn(final Context context) throws Exception {
        // send returns the response, so the log-in has finished by the next line.
        final LevelUpResponse response = RequestSender.getInstance(context).send(
                new AccessTokenRequestFactory(context, null).buildLoginRequest(EMAIL, PASSWORD));
        // addCard's requests read the token that is stored here, so logIn must come first.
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
        // The condition is called about every 20 ms, so any side effect it has repeats each time.
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a condition that turns true on the last idle still
        // returns true.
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

        /**
         * Left empty because only the token storing of the parent class is wanted here.
         */
        @Override
        public void onLoginSucceeded(final FragmentActivity activity) {
        }
    }

    /**
     * Adds a Visa card to the logged-in user through the app's request, which makes the user
     * payment eligible.
     *
     * @param context the app's context.
     * @throws Exception if the request fails.
     */
    public static void addCard(final Context context) throws Exception {
        addCard(context, "4111111111111111");
    }

    /**
     * Adds a card with the given number to the logged-in user through the app's request.
     *
     * @param context the app's context.
     * @param number the card number.
     * @throws Exception if the request fails.
     */
    public static void addCard(final Context context, final String number) throws Exception {
        // The card is nested under "credit_card" in the request body.
        final JSONObject card = new JSONObject().put("number", number)
                .put("expiration_month", "12").put("expiration_year", "2030");
        RequestSender.getInstance(context).send(new LevelUpRequest(context, HttpMethod.POST,
                "v14", "credit_cards", null,
                new JSONObjectRequestBody(new JSONObject().put("credit_card", card)),
                new AccessTokenCacheRetriever()));
    }
}
