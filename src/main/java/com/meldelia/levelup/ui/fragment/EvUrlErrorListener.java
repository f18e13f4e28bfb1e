package com.meldelia.levelup.ui.fragment;

/**
 * Handle errors when making an EVURL request.
 */
final class EvUrlErrorListener implements com.android.volley.Response.ErrorListener {
    /**
     * The associated fragment.
     */
    private final AbstractAddSprintBillingFragment fragment;

    EvUrlErrorListener(final AbstractAddSprintBillingFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        // Every request error is reported to the fragment as a carrier account failure.
        fragment.showErrorDialog();
    }
}
