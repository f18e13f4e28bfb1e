/*
 * Shows an interstitial that is kept in the fragment arguments. putInterstitial must run before
 * the fragment is created, because onCreate reads the interstitial back and checks that it is not
 * null. onViewCreated fills in the title, falling back to a string chosen by the interstitial's
 * type. It then fills in the description and wires the button to a listener that finishes the
 * activity.
 */
package com.meldelia.levelup.ui.fragment.interstitial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows the title and description of an interstitial, with a button that dismisses it.
 */
public final class MessageInterstitialFragment extends Fragment {

    private static final String interstitialKey =
            FragmentArgKeys.argKey(MessageInterstitialFragment.class, "mInterstitial");

    /**
     * The interstitial shown.
     */
    private Interstitial mInterstitial;

    /**
     * @param bundle the {@link Bundle} to put arguments in.
     * @param interstitial the interstitial to show.
     */
    public void putInterstitial(final Bundle bundle, final Interstitial interstitial) {
        // The bundle becomes the arguments before it is filled, so the arguments hold the
        // interstitial that onCreate later reads from that same bundle.
        super.setArguments(bundle);
        bundle.putParcelable(interstitialKey, interstitial);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitial = getArguments().getParcelable(interstitialKey);
        Preconditions.checkNotNull(mInterstitial, "interstitial");
    }

    /**
     * @return {@link R.layout#levelup_fragment_interstitial}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_interstitial, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a title of its own, the interstitial gets the title of its type.
        final String title = mInterstitial.getTitle();
        final TextView titleView = ViewFinder.findView(view, android.R.id.title);
        // A null or empty title falls back to a default: the no_action type gets its own title,
        // and every other type, including generic, gets the generic title.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(InterstitialFragmentFactory.TYPE_NO_ACTION.equals(
                    mInterstitial.getType()) ? R.string.levelup_title_no_action_interstitial
                    : R.string.levelup_title_generic_interstitial);
        } else {
            titleView.setText(title);
        }

        final TextView descriptionView = ViewFinder.findView(view, android.R.id.text1);
        // The description is shown as it is, with no fallback when it is empty.
        descriptionView.setText(mInterstitial.getDescription());

        // The button dismisses the interstitial by finishing the host activity.
        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(
                new DismissClickListener(this));
    }
}
