package com.meldelia.levelup.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.actionbarsherlock.view.CollapsibleActionView;
import com.actionbarsherlock.widget.SearchView;

/**
 * A {@link SearchView} that keeps its query and iconified state across configuration changes and
 * passes its expand and collapse events on to a {@link CollapsibleActionView}.
 */
public class SavedStateSearchView extends SearchView {

    /**
     * Saved state key for the superclass state.
     */
    private static final String SUPER_STATE_KEY = "super_state";

    /**
     * Saved state key for the query.
     */
    private static final String QUERY_KEY = "query";

    /**
     * Saved state key for the iconified state.
     */
    private static final String ICONIFIED_KEY = "iconified";

    /**
     * Receives the expand and collapse events, or null.
     */
    private CollapsibleActionView mCollapsibleActionView;

    /**
     * @param context the context.
     */
    public SavedStateSearchView(final Context context) {
        super(context);
    }

    /**
     * @param context the context.
     * @param attrs the attributes.
     */
    public SavedStateSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param collapsibleActionView receives the expand and collapse events, or null for none.
     */
    public void setCollapsibleActionView(final CollapsibleActionView collapsibleActionView) {
        mCollapsibleActionView = collapsibleActionView;
    }

    @Override
    public void onActionViewExpanded() {
        // The search view updates itself first, so the listener sees the expanded state.
        super.onActionViewExpanded();

        if (null != mCollapsibleActionView) {
            mCollapsibleActionView.onActionViewExpanded();
        }
    }

    @Override
    public void onActionViewCollapsed() {
        // Same order as expanding: the view collapses first, then the listener is told.
        super.onActionViewCollapsed();

        if (null != mCollapsibleActionView) {
            mCollapsibleActionView.onActionViewCollapsed();
        }
    }

    /**
     * The super state is nested in a Bundle under its own key; onRestoreInstanceState expects
     * exactly this layout.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        state.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        state.putCharSequence(QUERY_KEY, getQuery());
        state.putBoolean(ICONIFIED_KEY, isIconified());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Any state that is not a Bundle was not saved by this class, so it goes to the superclass
        // unchanged.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE_KEY));
            // Iconifying clears the query text, so the iconified state is restored before the
            // query.
            setIconified(bundle.getBoolean(ICONIFIED_KEY));
            // false only fills in the text; the restored query is not submitted.
            setQuery(bundle.getCharSequence(QUERY_KEY), false);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
