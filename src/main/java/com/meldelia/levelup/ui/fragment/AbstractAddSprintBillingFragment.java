package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.meldelia.levelup.core.model.CarrierAccount;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.core.net.request.factory.AuthConfig;
import com.meldelia.levelup.core.net.request.factory.CarrierAccountRequestFactory;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractCarrierAccountsRefreshCallback;
import com.meldelia.levelup.ui.callback.RequestQueueProvider;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Allows a user to link a Sprint billing account by creating a carrier account, polling it and
 * loading its EV URL.
 */
public abstract class AbstractAddSprintBillingFragment extends AbstractContentFragment {

    /**
     * Whether or not the EV URL request has been processed.
     */
    boolean evUrlRequestProcessed;

    /**
     * The {@link CarrierAccountStep} we're at in the billing flow.
     */
    CarrierAccountStep stage = CarrierAccountStep.POST_CARRIER_ACCOUNT;

    /**
     * The {@link AbstractCarrierAccountsRefreshCallback} to queue work with.
     */
    AbstractCarrierAccountsRefreshCallback carrierAccountCallback;

    /**
     * A handler to post the runnable to
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The poll task to run.
     */
    final Runnable pollRunnable = new AddSprintBillingRefreshTask(this);

    /**
     * The last {@link AbstractRequest} being executed on our WorkerFragment.
     */
    volatile AbstractRequest request;

    /**
     * If our poll task was scheduled, so that we can fire it on resume.
     */
    boolean scheduledPoll;

    /**
     * The carrier account id, set from the carrier account results.
     */
    long webServiceId;

    /**
     * The last EV URL fetched.
     */
    private String evUrl;

    /**
     * Key for saving whether or not the EV URL request has been processed.
     */
    private static final String PROCESSED_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractAddSprintBillingFragment.class,
                    "mEvUrlRequestProcessed");

    /**
     * Key for saving the current {@link CarrierAccountStep}.
     */
    private static final String STAGE_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractAddSprintBillingFragment.class,
                    "mCurrentStage");

    /**
     * Key for saving the last {@link AbstractRequest} being run.
     */
    private static final String PUT_REQUEST_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractAddSprintBillingFragment.class,
                    "mPutRequest");

    /**
     * Key for saving the {@link AbstractCarrierAccountsRefreshCallback}.
     */
    private static final String CARRIER_ACCOUNT_CALLBACK_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractAddSprintBillingFragment.class,
                    "mCarrierAccountCallback");

    /**
     * Key for if our poll task was scheduled.
     */
    private static final String SCHEDULED_POLL_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractAddSprintBillingFragment.class,
                    "mScheduledPoll");

    /**
     * Key for saving the carrier account id.
     */
    private static final String WEB_SERVICE_ID_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractAddSprintBillingFragment.class,
                    "mWebServiceId");

    /**
     * Key for saving the evUrl.
     */
    private static final String EV_URL_KEY =
            FragmentArgKeys.getInstanceStateKey(AbstractAddSprintBillingFragment.class,
                    "mEvUrl");

    /**
     * Listener for fetching evUrl HTML content.
     */
    private final Response.Listener<String> responseListener =
            new CarrierAccountRequestTask(this);

    /**
     * Error listener for fetching evUrl HTML content.
     */
    private final Response.ErrorListener errorListener = new EvUrlErrorListener(this);

    /**
     * The request queue to use for evUrl requests.
     */
    private volatile RequestQueue requestQueue;

    /**
     * Runs the last request again, if there is one.
     *
     * @param fragment the fragment whose last request should run.
     */
    static void restartLastRequest(final AbstractAddSprintBillingFragment fragment) {
        // Reads the volatile field once so the null check and the call see the same request.
        final AbstractRequest lastRequest = fragment.request;

        if (null != lastRequest) {
            // When carrierAccountCallback is null, this shows the error dialog instead of running
            // the request.
            fragment.startWorkerRequest(lastRequest);
        }
    }

    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);

        // Restores exactly the keys written in onSaveInstanceState; the two methods must stay in
        // sync.
        if (null != savedState) {
            evUrlRequestProcessed = savedState.getBoolean(PROCESSED_KEY);
            stage = (CarrierAccountStep) savedState.getSerializable(STAGE_KEY);
            request = (AbstractRequest) savedState.getParcelable(PUT_REQUEST_KEY);
            carrierAccountCallback =
                    (AbstractCarrierAccountsRefreshCallback) savedState.getParcelable(CARRIER_ACCOUNT_CALLBACK_KEY);
            scheduledPoll = savedState.getBoolean(SCHEDULED_POLL_KEY);
            webServiceId = savedState.getLong(WEB_SERVICE_ID_KEY);
            evUrl = savedState.getString(EV_URL_KEY);
        }

        // Only on first creation, or when no callback was restored, is the create-account request
        // posted. After a restore the saved callback is reused and the request is not sent again.
        if (null == carrierAccountCallback) {
            final AbstractRequest postCarrierRequest = AbstractCarrierAccountsRefreshCallback.createRequest(getActivity());
            carrierAccountCallback = new CarrierAccountCallbackImpl(postCarrierRequest,
                            AbstractCarrierAccountsRefreshCallback.class.getName());
            LevelUpWorkerFragment.addWorker(getFragmentManager(),
                    postCarrierRequest,
                    carrierAccountCallback);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(Layout.levelup_fragment_add_sprint_billing, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until the EV URL response has been processed.
        setContentShown(evUrlRequestProcessed);

        final TextView instructions =
                (TextView) ViewFinder.findViewOrThrow(view, ResourceIds.levelup_sprint_instructions);
        // The app name is passed twice to fill both substitutions of the instructions format.
        instructions.setText(Html.fromHtml(getString(StringResourceIds.levelup_sprint_instructions_html_format,
                getString(StringResourceIds.app_name),
                getString(StringResourceIds.app_name))));

        final TextView disclaimer =
                (TextView) ViewFinder.findViewOrThrow(view, ResourceIds.levelup_sprint_disclaimer);
        disclaimer.setText(Html.fromHtml(getString(StringResourceIds.levelup_sprint_disclaimer_html_format,
                getString(StringResourceIds.app_name))));

        ((Button) ViewFinder.findViewOrThrow(view, android.R.id.button1))
                .setOnClickListener(new SprintBillingClickListener(this));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps every field that onCreate restores.
        outState.putBoolean(PROCESSED_KEY, evUrlRequestProcessed);
        outState.putSerializable(STAGE_KEY, stage);
        outState.putParcelable(PUT_REQUEST_KEY, request);
        outState.putParcelable(CARRIER_ACCOUNT_CALLBACK_KEY, carrierAccountCallback);
        outState.putBoolean(SCHEDULED_POLL_KEY, scheduledPoll);
        outState.putLong(WEB_SERVICE_ID_KEY, webServiceId);
        outState.putString(EV_URL_KEY, evUrl);
    }

    /**
     * Runs a scheduled poll and, if there is an evURL to fetch, fetches it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before running, so the next resume does not poll again. This
        // replaces the delayed poll that onPause removed.
        if (scheduledPoll) {
            scheduledPoll = false;
            pollRunnable.run();
        }

        // Reissues an EV URL fetch that a pause interrupted, using the stage that was stored with
        // it.
        if (!evUrlRequestProcessed && null != evUrl) {
            fetchEvUrl(evUrl, stage);
        }
    }

    /**
     * Removes pending poll callbacks and evUrl requests.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only the pending callback is removed; scheduledPoll stays set so onResume can run the
        // poll.
        handler.removeCallbacks(pollRunnable);
        final RequestQueue localRequestQueue = requestQueue;

        // requestQueue stays null until fetchEvUrl first runs, so a queue is used here only after
        // a fetch.
        if (null != localRequestQueue) {
            localRequestQueue.cancelAll(responseListener);
        }
    }

    /**
     * Fetch the specified evUrl content.
     *
     * @param evUrl the URL to fetch.
     * @param nextStage the stage for our state machine to transition to when this request is
     *        successful.
     */
    void fetchEvUrl(final String evUrl, final CarrierAccountStep nextStage) {
        // The queue is created once and cached. An application context that implements
        // RequestQueueProvider supplies a shared queue.
        RequestQueue localRequestQueue = requestQueue;

        if (null == localRequestQueue) {
            final Context context = getActivity().getApplicationContext();

            if (context instanceof RequestQueueProvider) {
                localRequestQueue = ((RequestQueueProvider) context).getRequestQueue();
            } else {
                localRequestQueue = CoreUtils.requireNonNull(Volley.newRequestQueue(getActivity()));
            }
        }

        requestQueue = localRequestQueue;
        // Stage and URL are stored before queueing, so a pause before the response still lets
        // onResume refetch the same URL with the same stage.
        stage = nextStage;
        this.evUrl = evUrl;
        final Response.Listener<String> responseListener = this.responseListener;
        final Response.ErrorListener errorListener = this.errorListener;
        final Request evUrlRequest =
                new StringRequest(evUrl, responseListener, errorListener);

        evUrlRequest.setTag(responseListener);

        localRequestQueue.add(evUrlRequest);
    }

    /**
     * Shows a generic error dialog to the user.
     */
    void showErrorDialog() {
        final FragmentManager fragmentManager = getFragmentManager();

        // Looking up the tag first keeps repeated errors from stacking several dialogs.
        if (null == fragmentManager.findFragmentByTag(BasicDialogFragment.class.getName())) {
            final BasicDialogFragment dialog =
                    BasicDialogFragment.newInstance(getString(StringResourceIds.levelup_sprint_generic_error_title),
                            getString(StringResourceIds.levelup_sprint_generic_error_message),
                            true);

            fragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(dialog, BasicDialogFragment.class.getName())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Method used to request the carrier account.
     *
     * @param stage The stage to transition the state machine to when we're done contacting services.
     */
    protected final void requestCarrierAccount(final CarrierAccountStep stage) {
        final AuthConfig authConfig =
                new CarrierAccountRequestFactory(getActivity(), new AccessTokenCacheRetriever());
        final long webServiceId = this.webServiceId;
        // With webServiceId 42 the path is "carrier_accounts/42". If no result has set the id, it
        // is 0.
        final String path = CoreUtils.format("%s/%d", "carrier_accounts", webServiceId);
        final LevelUpRequest request =
                new LevelUpRequest(authConfig.context,
                        com.meldelia.levelup.core.net.HttpMethod.GET,
                        "v15",
                        path,
                        null,
                        null,
                        authConfig.accessTokenRetriever);

        startWorkerRequest(request);
        this.stage = stage;
    }

    /**
     * Start a worker fragment for a given request/callback.
     *
     * @param workerRequest The request to execute.
     */
    private void startWorkerRequest(final AbstractRequest workerRequest) {
        final AbstractCarrierAccountsRefreshCallback callback = carrierAccountCallback;

        // Without a callback the request cannot report back, so the error dialog is shown instead.
        if (null == callback) {
            showErrorDialog();
        } else {
            request = workerRequest;
            final LevelUpWorkerFragment<?> task =
                    LevelUpWorkerFragment.newInstance(workerRequest, callback);

            final FragmentManager supportFragmentManager = getFragmentManager();
            final Fragment oldFragment =
                    supportFragmentManager.findFragmentByTag(task.getClass().getName());
            // Any worker already under this tag is removed first, leaving at most one worker with
            // that tag.
            if (null != oldFragment) {
                supportFragmentManager.beginTransaction()
                        .remove(oldFragment)
                        .commit();
            }
            supportFragmentManager
                    .beginTransaction()
                    .add(task, task.getClass().getName())
                    .commit();
        }
    }

    /**
     * Called once the finalized carrier account has been polled successfully.
     */
    public abstract void onBillingFinalized();

    /**
     * {@link AbstractCarrierAccountsRefreshCallback} for interacting with the
     * {@link AbstractAddSprintBillingFragment}.
     */
    public static final class CarrierAccountCallbackImpl extends AbstractCarrierAccountsRefreshCallback {

        /**
         * Creator.
         */
        public static final Parcelable.Creator<CarrierAccountCallbackImpl> CREATOR =
                creatorFor(CarrierAccountCallbackImpl.class);

        /**
         * Constructor.
         *
         * @param request the original {@link AbstractRequest} that was sent.
         * @param resultKey key to store result under in resultant bundle.
         */
        public CarrierAccountCallbackImpl(
                final AbstractRequest request,
                final String resultKey) {
            super(request, resultKey);
        }

        /**
         * Constructor.
         *
         * @param parcel parcel
         */
        public CarrierAccountCallbackImpl(final Parcel parcel) {
            super(parcel);
        }

        /**
         * Schedules another poll while the carrier account is still processing during a polling
         * stage; otherwise handles the result normally.
         */
        @Override
        public void onResult(final FragmentActivity activity,
                final LevelUpResponse response,
                final Parcelable carrierAccount,
                final boolean isFinished) {
            // PROCESSING in one of the two polling stages polls again after 500 ms. Every other
            // status or stage is handled normally.
            if (ResponseStatus.PROCESSING == response.status) {
                final AbstractAddSprintBillingFragment fragment = findFragment(activity);

                if (null != fragment) {
                    final CarrierAccountStep stage = fragment.stage;

                    if (stage == CarrierAccountStep.POLL_CARRIER_ACCOUNT
                            || stage == CarrierAccountStep.POLL_FINALIZED_CARRIER_ACCOUNT) {
                        // Setting the flag lets onResume run the poll if onPause removed the
                        // delayed callback before it fired.
                        fragment.scheduledPoll = true;
                        fragment.handler.postDelayed(fragment.pollRunnable, 500L);
                        return;
                    }
                }
            }

            super.onResult(activity, response, carrierAccount, isFinished);
        }

        /**
         * Gets called when we get back a result from the server.
         *
         * @param carrierAccount CarrierAccount
         */
        @Override
        public void onCarrierAccountRefreshed(final FragmentActivity activity,
                final CarrierAccount carrierAccount) {
            // Null when the fragment was not added under its class-name tag; the result is then
            // dropped.
            final AbstractAddSprintBillingFragment fragment = findFragment(activity);

            if (null == fragment) {
                new StringBuilder("Fragment is null in onResult of ")
                        .append(CarrierAccountCallbackImpl.class.getName());
            } else if (null == carrierAccount) {
                fragment.showErrorDialog();
            } else {
                // The id is stored before any request, so requestCarrierAccount builds its path
                // from it.
                fragment.webServiceId = carrierAccount.getId();
                final CarrierAccountStep stage = fragment.stage;

                // The state machine works as follows. POST moves to POLL. POLL with an EV URL
                // fetches it. PUT moves to the finalized poll, which ends in onBillingFinalized.
                // GET_EVURL with a URL fetches again. Anything else, including POLL without a URL,
                // shows the error dialog.
                if (stage == CarrierAccountStep.POST_CARRIER_ACCOUNT) {
                    fragment.requestCarrierAccount(CarrierAccountStep.POLL_CARRIER_ACCOUNT);
                } else if (stage == CarrierAccountStep.POLL_CARRIER_ACCOUNT
                        && null != carrierAccount.getEvUrl()) {
                    fragment.fetchEvUrl(carrierAccount.getEvUrl(), CarrierAccountStep.GET_EVURL);
                } else if (stage == CarrierAccountStep.PUT_CARRIER_ACCOUNT) {
                    fragment.requestCarrierAccount(CarrierAccountStep.POLL_FINALIZED_CARRIER_ACCOUNT);
                } else if (stage == CarrierAccountStep.POLL_FINALIZED_CARRIER_ACCOUNT) {
                    fragment.onBillingFinalized();
                } else if (stage == CarrierAccountStep.GET_EVURL
                        && null != carrierAccount.getEvUrl()) {
                    fragment.fetchEvUrl(carrierAccount.getEvUrl(), CarrierAccountStep.GET_EVURL);
                } else {
                    new StringBuilder("Carrier account registration is in a bad state: ")
                            .append(fragment.stage.name());
                    fragment.showErrorDialog();
                }
            }
        }

        /**
         * Gets the relevant fragment.
         *
         * @param activity the hosting activity.
         * @return the fragment.
         */
        private static AbstractAddSprintBillingFragment findFragment(final FragmentActivity activity) {
            // Null when no fragment carries this class-name tag.
            return (AbstractAddSprintBillingFragment) activity
                    .getSupportFragmentManager()
                    .findFragmentByTag(AbstractAddSprintBillingFragment.class.getName());
        }
    }
}
