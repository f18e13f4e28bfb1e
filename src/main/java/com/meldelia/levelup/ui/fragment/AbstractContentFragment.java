package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragment;
import com.meldelia.levelup.ui.ResourceIds;

/**
 * A fragment whose view switches between a progress indicator ({@code android:id/progress}) and
 * its content ({@code R.id.levelup_fragment_content}). Either view may be absent from the layout.
 */
public abstract class AbstractContentFragment extends SherlockFragment {

    /**
     * Whether the content, rather than the progress indicator, is shown.
     */
    private boolean mIsContentShown = true;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies a state set before the view existed.
        updateViews(view);
    }

    /**
     * Shows the content or the progress indicator.
     *
     * @param shown true to show the content, false to show the progress indicator.
     */
    public void setContentShown(final boolean shown) {
        // The state is kept even when there is no view yet; onViewCreated applies it once the view
        // exists.
        mIsContentShown = shown;
        final View view = getView();
        if (null != view) {
            updateViews(view);
        }
    }

    /**
     * The opposite of {@link #setContentShown(boolean)}.
     *
     * @param isLoading true to show the progress indicator, false to show the content.
     */
    public void setLoading(final boolean isLoading) {
        // For example, setLoading(true) calls setContentShown(false) and shows the progress
        // indicator.
        setContentShown(!isLoading);
    }

    /**
     * Sets the visibility of the progress and content views of the given fragment view.
     *
     * @param view the fragment's view.
     */
    private void updateViews(final View view) {
        final View progress = view.findViewById(android.R.id.progress);
        final View content = view.findViewById(ResourceIds.levelup_fragment_content);
        if (null != progress) {
            // While loading, the content is INVISIBLE rather than GONE, so it keeps its place in
            // the layout and nothing shifts when it reappears.
            progress.setVisibility(mIsContentShown ? View.GONE : View.VISIBLE);
        }
        if (null != content) {
            content.setVisibility(mIsContentShown ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
