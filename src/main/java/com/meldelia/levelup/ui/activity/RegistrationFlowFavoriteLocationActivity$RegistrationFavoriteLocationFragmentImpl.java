/*
 * Registration step of the favorite-location sign-up flow: it sets the screen title once the host
 * activity exists, then sends the user on to either a login fragment or a sign-up fragment. The
 * login path wraps the registration object and email address in the login fragment's arguments and
 * shows it. The sign-up path first starts or replaces a worker that refreshes the location list
 * into the locations content provider, then shows the sign-up fragment. Both paths display the
 * fragment through RegistrationFlowActivity.showFragment, tagged with the abstract base class
 * name, so that later lookups by that tag find it.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.LocationRetriever;
import com.meldelia.levelup.core.net.request.factory.LocationListRequestFactory;
import com.meldelia.levelup.core.storage.provider.LocationsColumns;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.callback2.LocationListRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractLoginFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractRegistrationFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractSignUpFragment;
import com.meldelia.levelup.ui.util.AppIdHelper;

import java.util.Date;

/**
 * Implementation of {@link AbstractRegistrationFragment} for the favorite
 * location registration flow.
 */
public final class RegistrationFlowFavoriteLocationActivity$RegistrationFavoriteLocationFragmentImpl extends
        AbstractRegistrationFragment {
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set here rather than in onCreate because getActivity() is only known to be
        // attached once the activity has been created.
        getActivity().setTitle(StringResourceIds.levelup_title_registration);
    }

    @Override
    protected final void showLoginFragment(final String emailAddress, final Registration registration) {
        final RegistrationFlowActivity$LoginFragmentImpl loginFragment =
                new RegistrationFlowActivity$LoginFragmentImpl();

        // A fresh Bundle is passed in, and setLoginArguments fills it with the registration and
        // email, so no earlier arguments carry over.
        loginFragment.setLoginArguments(new Bundle(), registration, emailAddress);

        RegistrationFlowActivity.showFragment(
                getActivity(), loginFragment, AbstractLoginFragment.class.getName(), true);
    }

    @Override
    protected final void showSignUpFragment(final String emailAddress) {
        // This cast requires the host to be RegistrationFlowFavoriteLocationActivity; any other
        // host throws ClassCastException here.
        final RegistrationFlowFavoriteLocationActivity activity =
                (RegistrationFlowFavoriteLocationActivity) getActivity();

        final AbstractRequest request =
                new LocationListRequestFactory(activity, new AccessTokenCacheRetriever(),
                        new LocationRetriever(activity), AppIdHelper.getAppId(activity), null)
                        .buildLocationListRequest();

        final FragmentManager fm = activity.getSupportFragmentManager();
        // The worker is looked up by the LocationListRefreshCallback class name used as a tag. The
        // result is null when no such worker exists. The cast assumes that any fragment under that
        // tag is a LevelUpWorkerFragment, and that its callback is a LocationListRefreshCallback.
        final LevelUpWorkerFragment workerFragment =
                (LevelUpWorkerFragment) fm.findFragmentByTag(LocationListRefreshCallback.class
                        .getName());

        // Reuse the callback of an already registered worker, if any.
        LevelUpWorkerFragment.replaceRefreshWorker(fm, request,
                workerFragment != null ? (LocationListRefreshCallback) workerFragment.getCallback()
                        : new LocationListRefreshCallback(new Date()),
                LocationsColumns.getContentUri(activity), null, null);

        // The location refresh is only started, not awaited, so the sign-up screen appears
        // immediately while locations load.
        final RegistrationFlowActivity$SignUpFragmentImpl signupFragment =
                new RegistrationFlowActivity$SignUpFragmentImpl();

        signupFragment.setSignUpArguments(new Bundle(), emailAddress);

        RegistrationFlowActivity.showFragment(
                getActivity(), signupFragment, AbstractSignUpFragment.class.getName(), true);
    }
}
