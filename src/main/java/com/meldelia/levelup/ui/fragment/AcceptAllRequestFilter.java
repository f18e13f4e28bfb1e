package com.meldelia.levelup.ui.fragment;

/**
 * Implements the default behavior, accepting all requests.
 */
final class AcceptAllRequestFilter implements com.android.volley.RequestQueue.RequestFilter {
    private final AbstractAddSprintBillingFragment mFragment;

    /**
     * Construct a new {@link AcceptAllRequestFilter}.
     *
     * @param fragment the fragment to call back into.
     */
    AcceptAllRequestFilter(final AbstractAddSprintBillingFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Every request passes; the fragment reference is held but never consulted here.
     */
    @Override
    public boolean apply(final com.android.volley.Request<?> request) {
        return true;
    }
}
