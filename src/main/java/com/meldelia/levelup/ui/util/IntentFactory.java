package com.meldelia.levelup.ui.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meldelia.levelup.core.util.CoreUtils;

/**
 * Generates Intents for a white labeled application.
 */
public final class IntentFactory {

    /**
     * @param context the {@link Context} to access resources through
     * @param componentNameResource a resource ID for a component name or URI
     * @return an Intent for the component or URI
     */
    public static Intent createIntentForResource(final Context context,
                final int componentNameResource) {
        return createIntent(context,
                    CoreUtils.checkNotNull(context.getString(componentNameResource), "string resource"));
    }

    /**
     * Same as {@link #createIntentForResource(Context, int)}.
     *
     * @param context the {@link Context} to access resources through
     * @param componentNameResource a resource ID for a component name or URI
     * @return an Intent for the component or URI
     */
    public static Intent createIntent(final Context context, final int componentNameResource) {
        return createIntentForResource(context, componentNameResource);
    }

    /**
     * Same as {@link #createIntentForResource(Context, int)}.
     *
     * @param context the {@link Context} to access resources through
     * @param componentNameResource a resource ID for a component name or URI
     * @return an Intent for the component or URI
     */
    public static Intent create(final Context context, final int componentNameResource) {
        return createIntentForResource(context, componentNameResource);
    }

    /**
     * @param context the {@link Context} the component belongs to
     * @param componentName a component class name or a URI
     * @return a view Intent for a URI, else an Intent for the component
     */
    public static Intent createIntent(final Context context,
                final String componentName) {
        final Intent intent = new Intent();

        // Any colon makes the string a URI opened with ACTION_VIEW, for example "tel:123". A
        // dotted class name has no colon and becomes an explicit component in the context's
        // package.
        if (componentName.contains(":")) {
            /*
             * If the component is a URL.
             */
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(componentName));
        } else {
            /*
             * If the component is explicit.
             */
            intent.setComponent(new ComponentName(context, componentName));
        }

        return intent;
    }
}
