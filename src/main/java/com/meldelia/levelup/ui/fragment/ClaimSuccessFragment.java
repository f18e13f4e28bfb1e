package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Campaign;
import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.util.CoreUtils;
import com.meldelia.levelup.core.util.DisplayUtils;
import com.meldelia.levelup.core.util.FragmentArgKeys;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.loader.ImageLoaderFactory;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ShareIntentResolver;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.WebImageViewWithOverlay;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment responsible for loading, displaying details of, and allowing share of a reward after
 * it's claimed.
 */
public final class ClaimSuccessFragment extends AbstractContentFragment {

    /**
     * Key to save/retrieve the claim object to/from.
     */
    static final String CLAIM_KEY =
            FragmentArgKeys.getArgKey(ClaimSuccessFragment.class, "claim");

    /**
     * Loader ID for the campaign.
     */
    private static final int CAMPAIGN_LOADER_ID = IdGenerator.generateViewId();

    /**
     * Image loader.
     */
    private com.android.volley.toolbox.ImageLoader mImageLoader;

    /**
     * The campaign to show.
     */
    Campaign mCampaign;

    /**
     * Shares the campaign by e-mail, if it has everything needed for that.
     *
     * @param fragment the fragment showing the campaign.
     */
    static void onEmailShareClicked(final ClaimSuccessFragment fragment) {
        // E-mail sharing requires a loaded campaign with an e-mail share URL, subject and body all
        // present; otherwise the click does nothing.
        if (null != fragment.mCampaign) {
            final String shareUrlEmail = fragment.mCampaign.getShareUrlEmail();
            final String subject = fragment.mCampaign.getMessageForEmailSubject();
            final String body = fragment.mCampaign.getMessageForEmailBody();

            if (null != shareUrlEmail && null != subject && null != body) {
                ShareIntentResolver.sendEmail(fragment.getActivity(), subject, body);
            }
        }
    }

    /**
     * Shows the loaded campaign.
     *
     * @param fragment the fragment to update.
     * @param campaign the loaded campaign.
     */
    static void onCampaignLoaded(final ClaimSuccessFragment fragment, final Campaign campaign) {
        // mCampaign is set first; until then the share handlers do nothing.
        fragment.mCampaign = campaign;
        ((TextView) ViewFinder.findViewById(fragment.getView(), android.R.id.text1))
                .setText(Html.fromHtml(campaign.getConfirmationHtml()));

        // A campaign that is not shareable hides the whole sharing section.
        final int sharingVisibility = !campaign.isShareable() ? View.GONE : View.VISIBLE;
        ViewFinder.findViewById(fragment.getView(),
                ResourceIds.levelup_claim_success_sharing_section).setVisibility(sharingVisibility);

        // The content hidden in onViewCreated is shown only once the campaign arrives.
        fragment.setContentShown(true);
    }

    /**
     * Starts sharing the campaign on Facebook, unless that is already in progress.
     *
     * @param fragment the fragment showing the campaign.
     */
    static void onFacebookShareClicked(final ClaimSuccessFragment fragment) {
        if (null != fragment.mCampaign) {
            final String shareUrlFacebook = fragment.mCampaign.getShareUrlFacebook();

            // A Facebook share URL is required. The class-name tag prevents a second sharing
            // fragment from being added while one exists.
            if (null != shareUrlFacebook
                    && null == fragment.getFragmentManager().findFragmentByTag(
                            FacebookSharingFragment.class.getName())) {
                final FacebookSharingFragment sharingFragment = new FacebookSharingFragment();
                sharingFragment.setShareContent(new Bundle(), shareUrlFacebook,
                        fragment.mCampaign.getMessageForFacebook());
                fragment.getFragmentManager().beginTransaction()
                        .add(sharingFragment, FacebookSharingFragment.class.getName()).commit();
            }
        }
    }

    /**
     * Shares the campaign on Twitter, if it has a message for that.
     *
     * @param fragment the fragment showing the campaign.
     */
    static void onTwitterShareClicked(final ClaimSuccessFragment fragment) {
        if (null != fragment.mCampaign) {
            final String shareUrlTwitter = fragment.mCampaign.getShareUrlTwitter();
            final String messageForTwitter = fragment.mCampaign.getMessageForTwitter();

            // Only the Twitter message is required; the share URL is passed on even when it is
            // null.
            if (null != messageForTwitter) {
                ShareIntentResolver.shareOnTwitter(fragment.getActivity(), shareUrlTwitter,
                        messageForTwitter);
            }
        }
    }

    /**
     * Set claim arguments for fragment.
     *
     * @param args Arguments to add to.
     * @param claim Claim to set as an arg.
     */
    public void setClaim(final Bundle args, final Claim claim) {
        // The claim is put after setArguments, into the same Bundle instance that was handed over.
        super.setArguments(args);
        // requires the claim to be provided as an arg.
        args.putParcelable(CLAIM_KEY, claim);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // This fails at attach time when setClaim was not used, since onViewCreated reads the
        // claim without checking.
        if (null == getArguments() || !getArguments().containsKey(CLAIM_KEY)) {
            throw new IllegalArgumentException("claim is required");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageLoader = ImageLoaderFactory.create(getActivity());

        getLoaderManager().initLoader(CAMPAIGN_LOADER_ID, null,
                new CampaignLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(Layout.levelup_fragment_claim_success, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until onCampaignLoaded shows it.
        setContentShown(false);

        final Claim claim = getArguments().getParcelable(CLAIM_KEY);

        final WebImageViewWithOverlay claimSuccessImage =
                (WebImageViewWithOverlay) ViewFinder.findViewById(view,
                        ResourceIds.levelup_claim_success_image);

        try {
            final String url;

            // Now that we have our claim object, we have access to the campaign ID and are free
            // to load the campaign image.
            final int width = 320;
            final int height = 212;

            final FragmentActivity context = getActivity();
            // The image URL is built from the claim alone, so it does not wait for the campaign
            // loader.
            final long campaignId = claim.getCampaignId();

            final String density = DisplayUtils.getDensityName(context);

            final Map<String, String> queryParameters = new HashMap<String, String>();

            queryParameters.put("density", density);
            queryParameters.put("width", String.valueOf(width));
            queryParameters.put("height", String.valueOf(height));

            // For example, campaign 42 gives a GET on "v14" "campaigns/42/image", with density,
            // width and height as query parameters.
            final AbstractRequest subrequest =
                    new LevelUpRequest(context, HttpMethod.GET, "v14", CoreUtils.format(
                            "campaigns/%d/image", campaignId), queryParameters, null);

            url = subrequest.getUrl().toString();

            // A RequestException leaves the image unset while the rest of the view is still
            // populated.
            claimSuccessImage.getWebImageView().setImageUrl(url, mImageLoader);
        } catch (final RequestException e) {
            // do nothing
        }

        final MonetaryValue claimValue = claim.getValue();

        // The overlay title is set only when the claim carries a value.
        if (null != claimValue) {
            final String reward =
                    claimValue.getFormattedCentStrippedAmountWithCurrencySymbol(getActivity());

            final int formatResId = StringResourceIds.levelup_claim_success_overlay_text_format;

            claimSuccessImage.setOverlayTitle(getString(formatResId, reward));
        }

        // CHECKSTYLE.OFF: LineLength
        if (null != claimValue) {
            ((TextView) ViewFinder.findViewById(view, android.R.id.text2)).setText(getString(
                    StringResourceIds.levelup_claim_success_how_to_hint_text_format, claimValue
                            .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()),
                    getString(StringResourceIds.app_name)));
        }
        // CHECKSTYLE.ON: LineLength

        // add listeners to the social sharing buttons.
        final ClaimSuccessShareListener successListener = new ClaimSuccessShareListener(this, (byte) 0);
        // All three share buttons use one listener, and each handler checks that the campaign has
        // loaded.
        ViewFinder.findViewById(view, ResourceIds.levelup_claim_success_email_share)
                .setOnClickListener(successListener);
        ViewFinder.findViewById(view, ResourceIds.levelup_claim_success_facebook_share)
                .setOnClickListener(successListener);
        ViewFinder.findViewById(view, ResourceIds.levelup_claim_success_twitter_share)
                .setOnClickListener(successListener);
    }
}
