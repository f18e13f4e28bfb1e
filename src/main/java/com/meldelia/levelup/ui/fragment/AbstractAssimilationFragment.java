package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.AssimilationRequestFactory;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.SearchViewUtils;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Fragment for customer assimilation flows.
 */
public abstract class AbstractAssimilationFragment extends AbstractContentFragment {

    /** {@link Fragment} argument key. Whether or not the 'skip assimilation' button should be shown. */
    static final String ALLOW_SKIP_KEY = FragmentArgKeys.getArgumentKey(
            AbstractAssimilationFragment.class,
            "mAllowSkip");

    /** ID of the {@link android.support.v4.content.Loader}s used by this fragment. */
    static final int loaderId = IdGenerator.generateViewId();

    /** Whether or not the 'skip assimilation' button should be displayed. */
    private boolean allowSkip;

    /**
     * Validates the entered text and, if it isn't blank, starts a worker fragment for the
     * assimilation request unless one is already running.
     *
     * @param fragment the fragment to submit from.
     */
    static void submitAssimilation(final AbstractAssimilationFragment fragment) {
        final View view = fragment.getView();

        // The keyboard is hidden only while the fragment has a view.
        if (null != view) {
            SearchViewUtils.hideKeyboard(view);
        }

        final EditText codeField = (EditText) ViewFinder.findViewOrThrow(view, android.R.id.text2);
        // The code is not trimmed, so whitespace-only input passes the blank check.
        final String code = codeField.getText().toString();
        final boolean isValid;

        if (TextUtils.isEmpty(code)) {
            codeField.setError(fragment.getString(StringResourceIds.levelup_global_error_field_cannot_be_blank));
            codeField.requestFocus();
            isValid = false;
        } else {
            codeField.setError(null);
            isValid = true;
        }

        if (isValid) {
            // The campaign id comes from an integer resource; the worker is built even if it is
            // not added below.
            final LevelUpWorkerFragment<?> worker = fragment.createWorkerFragment(
                    new AssimilationRequestFactory(fragment.getActivity(), new AccessTokenCacheRetriever())
                            .buildAssimilationRequest(
                                    fragment.getResources().getInteger(
                                            IntegerResourceIds.levelup_assimilation_campaign_id),
                                    code));

            // If a worker with this tag already exists, the new one is not added, so a repeated
            // submit does not run twice.
            if (null == fragment.getFragmentManager().findFragmentByTag(worker.getClass().getName())) {
                fragment.getFragmentManager()
                        .beginTransaction()
                        .add(worker, worker.getClass().getName())
                        .commit();
            }
        }
    }

    /**
     * Shows the campaign's offer and focuses the input field.
     *
     * @param fragment the fragment to update.
     * @param campaign the loaded campaign.
     */
    static void showCampaign(final AbstractAssimilationFragment fragment, final Campaign campaign) {
        // Nothing is updated once the view is gone.
        if (null != fragment.getView()) {
            ((TextView) fragment.getView().findViewById(android.R.id.text1))
                    .setText(Html.fromHtml(campaign.getOfferHtml().replace("\n", "<br/>")));
            SearchViewUtils.showKeyboard(fragment.getView().findViewById(android.R.id.text2));
        }
    }

    /**
     * Set the arguments on this fragment to allow skipping assimilation (as opposed to requiring
     * assimilation before the activity can be used).
     *
     * @param fragmentArgs Bundle to set arguments on.
     */
    public final void setAllowSkipArguments(final Bundle fragmentArgs) {
        super.setArguments(fragmentArgs);

        // allowSkip is read from the arguments in onAttach, so this must run before the fragment
        // is attached.
        fragmentArgs.putBoolean(ALLOW_SKIP_KEY, true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loaderId is static, so every instance of this fragment uses the same id.
        getLoaderManager().initLoader(loaderId,
                null,
                new AssimilationLoaderCallbacks(this));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        final Bundle arguments = getArguments();
        if (null != arguments) {
            // Defaults to false, which hides the skip button unless setAllowSkipArguments was
            // used.
            allowSkip = arguments.getBoolean(ALLOW_SKIP_KEY, false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(Layout.levelup_fragment_assimilation, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(android.R.id.button1)
                .setOnClickListener(new AssimilationClickListener(this));

        SearchViewUtils.setOnDoneAction((EditText) view.findViewById(android.R.id.text2),
                new AssimilationRunnable(this));
        final View skipButton = view.findViewById(android.R.id.button2);
        // Without allowSkip the skip button is GONE, so assimilation cannot be bypassed from this
        // screen.
        skipButton.setVisibility(allowSkip ? View.VISIBLE : View.GONE);
        skipButton.setOnClickListener(new AssimilationClickListener(this));

        // The content starts hidden.
        setContentShown(false);
    }

    /**
     * Complete any tasks that must occur when device assimilation completes.
     */
    public void onAssimilationComplete() {
        // no work by default
    }

    /**
     * Create a worker fragment which will perform the assimilation.
     *
     * @param assimilationRequest customer assimilation request.
     * @return worker fragment that should perform the work.
     */
    public abstract LevelUpWorkerFragment<?> createWorkerFragment(
            final AbstractRequest assimilationRequest);
}
