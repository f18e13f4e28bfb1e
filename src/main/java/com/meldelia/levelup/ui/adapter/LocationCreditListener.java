package com.meldelia.levelup.ui.adapter;

import android.widget.TextView;

import com.meldelia.levelup.core.model.LocationCredit;
import com.meldelia.levelup.ui.location.credit.LocationCreditCallback;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.HashMap;

/* package */final class LocationCreditListener extends LocationCreditCallback {

    /**
     * The adapter that binds received credit into the view.
     */
    final LocationAdapter adapter;

    /**
     * The view attached to this listener.
     */
    private final TextView creditView;

    /**
     * Constructs a new view, credit, and cache bound listener.
     * 
     * @param adapter the adapter that is using this listener
     * @param creditCache the cache to store credit in
     * @param proximateLocation the ProximateLocation this credit will be for
     * @param creditDisplayTextView the text view to bind the result into
     */
    public LocationCreditListener(
            final LocationAdapter adapter, final HashMap creditCache,
            final ProximateLocation proximateLocation, final TextView creditDisplayTextView) {

        // The cache and location go to LocationCreditCallback; this class only adds the target
        // view.
        super(creditCache, proximateLocation);

        this.adapter = adapter;
        this.creditView = creditDisplayTextView;
    }

    @Override
    public final void onCredit(final LocationCredit credit) {
        // Binds into the view given at construction. A zero total shows as empty text through
        // bindCreditText.
        this.adapter.bindCreditText(
                creditView, credit.getTotalAmountValue());
    }
} // end class: LocationCreditListener
