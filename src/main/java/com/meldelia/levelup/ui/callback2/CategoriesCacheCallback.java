/*
 * Refreshes the local categories cache from a response whose body is a JSON array of categories.
 * The parsed list is handed to a StoreCategoriesTask run through LevelUpBaseProvider, and the same
 * list is returned as the result. No progress is shown, so the refresh runs unnoticed.
 */
package com.meldelia.levelup.ui.callback2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.CategoriesList;
import com.meldelia.levelup.core.model.factory.json.CategoryJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.LevelUpBaseProvider;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A {@link AbstractErrorHandlingCallback callback} that handles categories cache update.
 * 
 */
public final class CategoriesCacheCallback extends AbstractErrorHandlingCallback {
    /**
     * Parcelable creator for categories cache updates.
     */
    public static final Parcelable.Creator<CategoriesCacheCallback> CREATOR =
            creatorFor(CategoriesCacheCallback.class);

    @Override
    public final Parcelable parseSuccessResponse(final Context context,
            final LevelUpResponse response)
            throws JSONException {

        // A body that is not a JSON array throws JSONException here, before anything is stored.
        final JSONArray categoriesJson = new JSONArray(response.body);
        final CategoriesList result =
                new CategoriesList(new CategoryJsonFactory().fromList(categoriesJson));

        // The store task gets this callback, the context and the parsed list.
        LevelUpBaseProvider.runWithProvider(context, new StoreCategoriesTask(this, context, result));
        return result;
    }

    @Override
    public final void showProgress(final FragmentActivity activity) {
        // No-op
    }

    @Override
    public final void hideProgress(final FragmentActivity activity) {
        // No-op
    }

    /**
     * Default empty constructor.
     */
    public CategoriesCacheCallback() {
        // No-op.
    }

    /**
     * @param source a source parcel
     */
    public CategoriesCacheCallback(final Parcel source) {
        // The callback adds no fields of its own, so only the superclass state is read from the
        // parcel.
        super(source);
    }
}
