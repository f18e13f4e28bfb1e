package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ShareIntentResolver;

/**
 * A fragment that shows a merchant's custom refer-a-friend description.
 */
public final class ReferAFriendFragment extends AbstractContentFragment {

    /**
     * The loader used to fetch the campaign.
     */
    protected static final int LOADER_CAMPAIGN = IdGenerator.generateViewId();

    /**
     * The campaign, set once it has been loaded.
     */
    /* package */ Campaign campaign;

    /**
     * Store the loaded campaign and show its offer text.
     *
     * @param fragment the fragment to update.
     * @param campaign the loaded campaign.
     */
    static void bindCampaign(final ReferAFriendFragment fragment, final Campaign campaign) {
        // The campaign is stored before the view check, so the share actions work even if the view
        // is gone.
        fragment.campaign = campaign;

        // If the view is gone when the campaign arrives, the text is skipped and nothing in this
        // class sets it later. Newlines become <br/> because Html.fromHtml treats plain line
        // breaks as whitespace. getOfferHtml() must be non-null.
        if (fragment.getView() != null) {
            ((TextView) fragment.getView().findViewById(android.R.id.text1))
                    .setText(Html.fromHtml(campaign.getOfferHtml().replace("\n", "<br/>")));
        }
    }

    /**
     * Share the campaign by e-mail.
     *
     * @param fragment the fragment holding the campaign.
     */
    static void shareEmail(final ReferAFriendFragment fragment) {
        // Taps made before the campaign has loaded do nothing.
        if (fragment.campaign != null) {
            final String messageForEmailSubject = fragment.campaign.getMessageForEmailSubject();
            final String messageForEmailBody = fragment.campaign.getMessageForEmailBody();

            // Sharing is skipped unless both the subject and the body are present.
            if (messageForEmailBody != null && messageForEmailSubject != null) {
                ShareIntentResolver.sendEmail(fragment.getActivity(), messageForEmailSubject,
                        messageForEmailBody);
            }
        }
    }

    /**
     * Share the campaign on Facebook, unless a sharing fragment is already added.
     *
     * @param fragment the fragment holding the campaign.
     */
    static void shareFacebook(final ReferAFriendFragment fragment) {
        // The tag lookup stops repeated taps from adding a second sharing fragment while one is
        // still attached.
        if (fragment.campaign != null
                && fragment.getFragmentManager().findFragmentByTag(
                        FacebookSharingFragment.class.getName()) == null) {
            final String shareUrlFacebook = fragment.campaign.getShareUrlFacebook();

            if (shareUrlFacebook != null) {
                final FacebookSharingFragment sharingFragment = new FacebookSharingFragment();
                // Only the share URL is required; the Facebook message may be null.
                sharingFragment.setShareContent(new Bundle(), shareUrlFacebook,
                        fragment.campaign.getMessageForFacebook());
                fragment.getFragmentManager().beginTransaction()
                        .add(sharingFragment, FacebookSharingFragment.class.getName()).commit();
            }
        }
    }

    /**
     * Share the campaign on Twitter.
     *
     * @param fragment the fragment holding the campaign.
     */
    static void shareTwitter(final ReferAFriendFragment fragment) {
        if (fragment.campaign != null) {
            final String shareUrlTwitter = fragment.campaign.getShareUrlTwitter();
            final String messageForTwitter = fragment.campaign.getMessageForTwitter();

            // Both the URL and the message are required; if either is missing, the tap is ignored.
            if (shareUrlTwitter != null && messageForTwitter != null) {
                ShareIntentResolver.shareOnTwitter(fragment.getActivity(), shareUrlTwitter,
                        messageForTwitter);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLoaderManager().initLoader(LOADER_CAMPAIGN, null, new ReferAFriendLoaderCallbacks(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_refer_a_friend, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener serves all three share buttons and dispatches on the view id.
        final ReferAFriendClickListener listener = new ReferAFriendClickListener(this);

        view.findViewById(android.R.id.button1).setOnClickListener(listener);
        view.findViewById(android.R.id.button2).setOnClickListener(listener);
        view.findViewById(android.R.id.button3).setOnClickListener(listener);

        // The content starts hidden.
        setContentShown(false);
    }
}
