package com.meldelia.levelup.ui.fragment;

/**
 * Handle errors when making an EVURL request.
 */
final class EvUrlErrorListener implements com.a.a.w {
    /**
     * The associated fragment.
     */
    private final AbstractAddSprintBillingFragment fragment;

    EvUrlErrorListener(final AbstractAddSprintBillingFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void a(final com.a.a.ac error) {
        // Every request error is reported to the fragment as a carrier account failure.
        final String m = error.getMessage();
        new StringBuilder("EVURL request failed with message: ")
                .append(m);
        fragment.onCarrierAccountFailed();
    }
}
