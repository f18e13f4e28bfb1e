package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.callback2.AbstractCreditCardCreateCallback;

/**
 * Closes the add-card screen once the new card is stored.
 */
public final class AddCreditCardActivity$CreditCardCreateCallbackImpl extends
        AbstractCreditCardCreateCallback {

    /**
     * Creates the callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<AddCreditCardActivity$CreditCardCreateCallbackImpl>
            CREATOR = creatorFor(AddCreditCardActivity$CreditCardCreateCallbackImpl.class);

    /**
     * Default constructor.
     */
    public AddCreditCardActivity$CreditCardCreateCallbackImpl() {
        super();
    }

    /**
     * Used by {@link #CREATOR}.
     *
     * @param source the source {@link Parcel}.
     */
    public AddCreditCardActivity$CreditCardCreateCallbackImpl(final Parcel source) {
        // This rebuilds the callback when it is read back from a Parcel through CREATOR.
        super(source);
    }

    @Override
    public void onCreditCardCreated(final FragmentActivity activity) {
        // The result is set before finish(), so the starting activity receives RESULT_OK and knows
        // a card was added.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
