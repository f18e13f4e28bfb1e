package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A vertical list of inputs for a user's custom attributes, one {@link EditText} per attribute,
 * hinted with the attribute's name.
 *
 * @see #setUserCustomAttributes(Map)
 */
public final class UserCustomAttributesView extends LinearLayout {

    /**
     * The inputs, keyed by attribute name, in the order shown.
     */
    private final Map<String, EditText> mInputs = new LinkedHashMap<String, EditText>();

    /**
     * Constructor for inflation.
     *
     * @param context to inflate layout.
     * @param attrs to inflate layout.
     */
    public UserCustomAttributesView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows one input for each attribute, filled with its value.
     *
     * @param attributes the attributes by name, or null for none.
     */
    public void setUserCustomAttributes(final Map<String, String> attributes) {
        // Clears both the views and the map so a second call replaces the inputs rather than
        // appending; with null, the view is left empty.
        removeAllViews();
        mInputs.clear();

        if (null == attributes) {
            return;
        }

        // Inputs appear in the iteration order of the given map, and getUserCustomAttributes
        // returns them in that same order.
        for (final Map.Entry<String, String> entry : attributes.entrySet()) {
            final EditText input = new EditText(getContext());
            input.setHint(entry.getKey());
            input.setText(entry.getValue());
            // Map keys are unique, so each attribute name gets exactly one input.
            mInputs.put(entry.getKey(), input);
            addView(input, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @return the attributes by name as they are entered now.
     */
    public Map<String, String> getUserCustomAttributes() {
        // A new map on every call, so changing it leaves the inputs untouched; a cleared input
        // yields an empty value.
        final Map<String, String> attributes = new LinkedHashMap<String, String>();

        for (final Map.Entry<String, EditText> entry : mInputs.entrySet()) {
            attributes.put(entry.getKey(), entry.getValue().getText().toString());
        }

        return attributes;
    }
}
