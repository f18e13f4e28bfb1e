/*
 * Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android), which no
 * registry here serves: builds the parameter map of one hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of a hit, keyed by their measurement-protocol names ("&t", "&ec", ...).
 */
public class MapBuilder {

    /**
     * The parameters set so far.
     */
    private final Map<String, String> mMap = new HashMap<String, String>();

    /**
     * @param category the event category.
     * @param action the event action.
     * @param label the event label, or null.
     * @param value the event value, or null.
     * @return a builder of an event hit.
     */
    public static MapBuilder createEvent(final String category, final String action,
            final String label, final Long value) {
        return new MapBuilder().set("&t", "event") //$NON-NLS-1$ //$NON-NLS-2$
                .set("&ec", category).set("&ea", action) //$NON-NLS-1$ //$NON-NLS-2$
                .set("&el", label) //$NON-NLS-1$
                .set("&ev", null == value ? null : Long.toString(value.longValue())); //$NON-NLS-1$
    }

    /**
     * @param paramName the parameter name.
     * @param paramValue the value; null removes the parameter.
     * @return this builder.
     */
    public MapBuilder set(final String paramName, final String paramValue) {
        if (null == paramValue) {
            mMap.remove(paramName);
        } else {
            mMap.put(paramName, paramValue);
        }
        return this;
    }

    /**
     * @return a copy of the parameters.
     */
    public Map<String, String> build() {
        return new HashMap<String, String>(mMap);
    }
}
