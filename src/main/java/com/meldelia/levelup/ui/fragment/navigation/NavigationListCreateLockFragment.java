package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * A navigation item for creating a lock.
 * <p />
 * The preference that this fragment queries for holds the PIN, and
 * {@link CreateLockLoaderCallbacks} uses it to tell whether or not the PIN lock
 * has been enabled.
 */
public class NavigationListCreateLockFragment extends AbstractContentFragment
        implements View.OnClickListener {

    /**
     * The ID of our Loader.
     */
    protected static final int loaderId = IdGenerator.generateViewId();

    /**
     * Shows the lock state once the stored PIN value has been loaded.
     *
     * @param lockValue the stored PIN value, empty if there is none
     */
    void onLockValueLoaded(final String lockValue) {
        // Any non-empty stored PIN counts as enabled, so the label offers to disable it. The click
        // listener is attached only here, so clicks before the value loads do nothing.
        updateLabel(!lockValue.isEmpty());
        getView().findViewById(ResourceIds.levelup_fragment_content).setOnClickListener(this);
        setContentShown(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_navigation_create_lock, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until the loader delivers the stored value.
        setContentShown(false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // loaderId is generated once when the class loads and is shared by every instance.
        getLoaderManager().initLoader(loaderId, null, new CreateLockLoaderCallbacks(this));
    }

    @Override
    public void onClick(final View view) {
        // Opens the create-lock activity whether or not a lock is already set.
        startActivity(IntentFactory.createIntentForResource(getActivity(), StringResourceIds
                .levelup_activity_create_lock));
    }

    /**
     * Updates the label so the user will know what they are doing when they
     * click on this navigation item.
     *
     * @param isLockEnabled whether or not there is a lock enabled
     */
    public void updateLabel(final boolean isLockEnabled) {
        final String label;

        if (isLockEnabled) {
            label = getString(StringResourceIds.levelup_navigation_label_pin_lock_disable);
        } else {
            label = getString(StringResourceIds.levelup_navigation_label_pin_lock_enable);
        }

        final TextView mTextView =
                (TextView) getView().findViewById(ResourceIds.levelup_fragment_content);
        mTextView.setText(label);
    }
}
