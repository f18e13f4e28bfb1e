package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.giftcard.AbstractGiftCardOrderSuccessFragment;

/**
 * The success screen of the {@link GiftCardOrderActivity}; done ends the activity.
 */
public final class GiftCardOrderActivity$GiftCardOrderSuccessFragmentImpl extends
        AbstractGiftCardOrderSuccessFragment {

    /**
     * Done finishes the whole activity, not just this step.
     */
    @Override
    public void onFinished() {
        getActivity().finish();
    }
}
