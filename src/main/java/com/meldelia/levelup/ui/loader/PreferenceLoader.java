package com.meldelia.levelup.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.storage.Storage;
import com.meldelia.levelup.core.storage.provider.PreferencesColumns;

/**
 * PSuedo-loader capable of loading a primitive preference via the PreferencesColumns preference
 * subsystem.
 * 
 * @param <T> Return value of the loader.
 */
public final class PreferenceLoader<T> extends AsyncTaskLoader<T> {
    /** Key to load on. */
    private final String key;

    /** Class of object to load. */
    private final Class<T> valueClass;

    /** Content change listener. */
    private final LoaderChangeObserver<T> observer;

    /** Loaded value. */
    private T value;

    /**
     * Construct a String preference loader.
     * 
     * @param key key to query by.
     * @param valueClass class of object to use as the return value.
     * @param context a Context to use.
     */
    public PreferenceLoader(final String key, final Class<T> valueClass, final Context context) {
        super(context);
        // One observer per loader, created before any start so it can be registered and
        // unregistered by reference.
        this.observer = new LoaderChangeObserver<T>(this);
        this.key = key;
        this.valueClass = valueClass;
    }

    /**
     * Load a preference value.
     * 
     * @param ctx Context to use.
     * @return the preference value, null on errror.
     */
    @SuppressWarnings("unchecked")
    private T loadPreference(final Context ctx) {
        // Stays null when the key is missing, the type is unsupported, or parsing fails.
        T prefVal = null;

        // Every preference is stored as a string and parsed into the requested type here.
        final String val = Storage.getString(ctx, key, null);
        try {
            if (val != null) {
                // Only these seven wrapper types are supported; any other class yields null.
                if (valueClass.equals(String.class)) {
                    prefVal = (T) val;
                } else if (valueClass.equals(Integer.class)) {
                    prefVal = (T) Integer.valueOf(val);
                } else if (valueClass.equals(Double.class)) {
                    prefVal = (T) Double.valueOf(val);
                } else if (valueClass.equals(Float.class)) {
                    prefVal = (T) Float.valueOf(val);
                } else if (valueClass.equals(Short.class)) {
                    prefVal = (T) Short.valueOf(val);
                } else if (valueClass.equals(Long.class)) {
                    prefVal = (T) Long.valueOf(val);
                } else if (valueClass.equals(Boolean.class)) {
                    // Any text other than "true", ignoring case, gives false; this never throws.
                    prefVal = (T) Boolean.valueOf(val);
                }
            }
        } catch (NumberFormatException e) {
            // Unparseable value: return null.
            final StringBuilder builder = new StringBuilder();
            builder.append("Error parsing primitive value of type: ");
            builder.append(valueClass.getSimpleName());
        }

        return prefVal;
    }

    @Override
    public T loadInBackground() {
        // Reads through the core context rather than the loader's context.
        return loadPreference(CoreUtils.getCoreContext(getContext()));
    }

    @Override
    protected void onStartLoading() {
        // A cached value is shown at once before any reload.
        if (value != null) {
            deliverResult(value);
        }

        final Context context = getContext();
        // Watches the preferences URI with descendants, so a change under it marks the loader for
        // reload.
        context.getContentResolver().registerContentObserver(
                PreferencesColumns.getContentUri(context), true, observer);

        // Reloads on change or when nothing is cached; a null value therefore always triggers a
        // reload.
        if (takeContentChanged() || value == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void deliverResult(final T data) {
        // Cached even when stopped, so the next start can redeliver it.
        this.value = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        final ContentResolver resolver = getContext().getContentResolver();
        // Stops change notifications once the loader is reset.
        resolver.unregisterContentObserver(observer);

        // Clear the loaded value.
        this.value = null;
    }
}
