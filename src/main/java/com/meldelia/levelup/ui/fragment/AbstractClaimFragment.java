package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * A fragment that starts a loader for claiming a scan and creates the worker fragment that
 * performs the claim.
 */
public abstract class AbstractClaimFragment extends Fragment {

    /** ID of the {@link android.support.v4.content.Loader}s used by this fragment. */
    static final int loaderId = IdGenerator.generateViewId();

    /**
     * onCreate is final, so subclasses cannot skip starting the claim loader.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loaderId is static, so every instance starts its loader under the same id.
        getLoaderManager().initLoader(loaderId, null, new ClaimLoaderCallbacks(this));
    }

    /**
     * Create a worker fragment which will generate a claim.
     *
     * @param claimRequest request to notify the server of the scan that has just been performed.
     * @param scanResult the scan that has been performed.
     * @return a worker fragment which will execute the claim.
     */
    public abstract LevelUpWorkerFragment<?> createWorkerFragment(final AbstractRequest claimRequest,
            final Scan scanResult);
}
