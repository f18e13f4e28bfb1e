/*
 * Loader callbacks that load a merchant's Loyalty and pass it to a LoyaltyListener. The merchant
 * is either fixed at construction or read from a Location stored in the loader arguments under
 * locationKey. onCreateLoader resolves it and builds a MerchantLoyaltyLoader on the listener's
 * activity, and onLoadFinished delivers non-null results while that activity is not finishing.
 */
package com.meldelia.levelup.ui.loader2;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.ui.loader.MerchantLoyaltyLoader;

public final class MerchantLoader implements LoaderManager.LoaderCallbacks {
    private final LoyaltyListener callback;
    private final int loaderId;
    /**
     * Null when built with a location key; onCreateLoader then needs args holding a Location under
     * locationKey.
     */
    private Long merchantId = null;
    private final String locationKey;

    public MerchantLoader(int loaderId, LoyaltyListener loyaltyListener, String locationKey) {
        this.loaderId = loaderId;
        this.callback = loyaltyListener;
        this.locationKey = locationKey;
    }

    public MerchantLoader(int loaderId, LoyaltyListener loyaltyListener, Long merchantId) {
        this.loaderId = loaderId;
        this.callback = loyaltyListener;
        this.merchantId = merchantId;
        this.locationKey = null;
    }

    @Override
    public final Loader<Loyalty> onCreateLoader(int id, Bundle args) {
        // Each callback checks the loader id against the one this instance was built for.
        if (this.loaderId != id) {
            throw new AssertionError();
        }
        long resolvedMerchantId = this.merchantId != null ? this.merchantId.longValue() : ((Location) CoreUtils.checkNotNull(args).getParcelable(this.locationKey)).getMerchantId();
        return new MerchantLoyaltyLoader(CoreUtils.checkNotNull(this.callback.getActivity()), resolvedMerchantId);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        if (this.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Loyalty loyalty = (Loyalty) data;
        // Results arriving for a finishing activity are dropped, and the id check is skipped along
        // with them. A null Loyalty is not delivered either.
        if (!this.callback.getActivity().isFinishing()) {
            if (this.loaderId != loader.getId()) {
                throw new AssertionError();
            } else if (loyalty != null) {
                this.callback.onLoyaltyLoaded(loyalty);
            }
        }
    }
}
