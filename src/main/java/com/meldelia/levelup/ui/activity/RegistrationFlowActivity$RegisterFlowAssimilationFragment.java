package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.callback2.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.fragment.AbstractAssimilationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Assimilation step of the {@link RegistrationFlowActivity}: skipping it ends the flow, and a
 * successful assimilation is confirmed by a
 * {@link RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment} that ends it.
 */
public final class RegistrationFlowActivity$RegisterFlowAssimilationFragment extends
        AbstractAssimilationFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The step loads the campaign from storage; this refresh stores it there, as
        // AssimilationActivity does. The flow shows the step only for a campaign id above 0.
        if (null == savedInstanceState) {
            ClaimActivity.refreshCampaign(getActivity(), getResources().getInteger(
                    IntegerResourceIds.levelup_assimilation_campaign_id));
        }
    }

    @Override
    public LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest request) {
        // The flow's own callback replaces the default one, so a successful submit shows the
        // flow's dialog.
        return LevelUpWorkerFragment.newInstance(request, new AssimilationSubmitCallback());
    }

    @Override
    public void onAssimilationComplete() {
        super.onAssimilationComplete();
        // super runs first, so the base handling is done before the activity is given RESULT_OK
        // and finished.
        RegistrationFlowActivity.continueRegistration((RegistrationFlowActivity) getActivity());
    }

    /**
     * Shows the success dialog once the assimilation request succeeds.
     */
    public static final class AssimilationSubmitCallback
            extends AbstractSubmitRequestCallback<Parcelable> {

        /**
         * Creator of the callback.
         */
        public static final Parcelable.Creator<AssimilationSubmitCallback> CREATOR =
                creatorFor(AssimilationSubmitCallback.class);

        /**
         * Creates the callback.
         */
        public AssimilationSubmitCallback() {
            super();
        }

        /**
         * @param source the parcel to read.
         */
        public AssimilationSubmitCallback(final Parcel source) {
            super(source);
        }

        @Override
        public void onResultReceived(final FragmentActivity activity,
                final Parcelable result) {
            // The result value is ignored; only success matters. The dialog is tagged with its
            // class name.
            new RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment().show(
                    activity.getSupportFragmentManager(),
                    RegistrationFlowActivity.RegisterFlowAssimilationBasicDialogFragment.class
                            .getName());
        }
    }
}
