package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.R;

/**
 * Defines click listeners for the share-related buttons on the claim success screen.
 */
final class ClaimSuccessShareListener implements View.OnClickListener {
    /** Owning fragment. */
    final ClaimSuccessFragment fragment;

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     */
    private ClaimSuccessShareListener(final ClaimSuccessFragment owner) {
        fragment = owner;
    }

    /**
     * Construct with the owning fragment.
     * @param owner owning fragment.
     * @param unused not used.
     */
    ClaimSuccessShareListener(final ClaimSuccessFragment owner, final byte unused) {
        this(owner);
    }

    @Override
    public void onClick(final View v) {
        if (!fragment.isResumed()) {
            // Ignore clicks while the fragment is not resumed.
            return;
        }

        // The action is chosen by the clicked view's ID, so attach this listener only to the
        // email, Facebook and Twitter share buttons.
        if (R.id.levelup_claim_success_email_share == v.getId()) {
            ClaimSuccessFragment.onEmailShareClicked(fragment);
        } else if (R.id.levelup_claim_success_facebook_share == v.getId()) {
            ClaimSuccessFragment.onFacebookShareClicked(fragment);
        } else if (R.id.levelup_claim_success_twitter_share == v.getId()) {
            ClaimSuccessFragment.onTwitterShareClicked(fragment);
        } else {
            // Any other view reaching this listener is a wiring error and fails at once.
            throw new AssertionError();
        }
    }
}
