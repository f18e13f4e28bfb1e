package com.meldelia.levelup.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelia.levelup.loyalty.RewardsProgressInfo;
import com.meldelia.levelup.loyalty.VisitProgress;
import com.meldelia.levelup.ui.ArrayIds;
import com.meldelia.levelup.ui.DrawableIds;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;
import com.meldelia.levelup.ui.fragment.rewards.VisitBasedLoyaltyProgressView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dynamically populates and manages the communication of visit-based loyalty progress where
 * a collection of images are shown depending on the current progress.
 *
 *
 * @see com.meldelia.levelup.ui.fragment.rewards.VisitBasedLoyaltyProgressView
 */
public class VisitBasedLoyaltyProgressImgView extends LinearLayout
        implements VisitBasedLoyaltyProgressView {

    /**
     * Drawable resource ids, one for each progress level.
     */
    private int[] levelDrawableIds;

    /**
     * Our progress image view.
     */
    private ImageView progressImage;

    /**
     * Our current bitmap. Needed so we can recycle the bitmap and release the associated resources.
     */
    private Bitmap currentBitmap;

    /**
     * Constructor to inflate from XML.
     *
     * @param context  the context to create the view in.
     * @param attrs    attributes passed to the super class.
     * @param defStyle the view style.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public VisitBasedLoyaltyProgressImgView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Constructor to inflate from XML.
     *
     * @param context the context to create the view in.
     * @param attrs   attributes passed to the super class.
     */
    public VisitBasedLoyaltyProgressImgView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Constructor to inflate from XML.
     *
     * @param context the context to create the view in.
     */
    public VisitBasedLoyaltyProgressImgView(final Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflate the layout and find our subviews.
     *
     * @param context the context to create the view in.
     */
    private void initViews(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(Layout.levelup_visit_based_loyalty_progress_img_view, this, true);
        progressImage = (ImageView) this.findViewById(ResourceIds.levelup_rewards_progress_image);

        // The layout editor cannot read the typed array reliably, so a single placeholder level is
        // used.
        if (isInEditMode()) {
            levelDrawableIds = new int[] {
                    DrawableIds.levelup_rewards_progress_image_0,
            };
        } else {
            TypedArray images = getResources().obtainTypedArray(
                    ArrayIds.levelup_visit_based_loyalty_progress_level_drawables);

            levelDrawableIds = new int[images.length()];
            for (int i = 0; i < levelDrawableIds.length; i++) {
                // Entries that are not resources fall back to the first progress image.
                levelDrawableIds[i] = images.getResourceId(i,
                        DrawableIds.levelup_rewards_progress_image_0);
            }

            // TypedArrays must be recycled after reading.
            images.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap once the view leaves the window, since it is decoded by this view.
        recycleBitmap();
    }

    @Override
    public final void showVisitProgress(final VisitProgress visitProgress) {
        setProgress(visitProgress);
        setRemainingVisitsText(visitProgress);
        setCurrentStepDescription(visitProgress);
    }

    @Override
    public final void showLoyalty(final RewardsProgressInfo rewardsProgressInfo) {
        setAvailableCredit(rewardsProgressInfo.getFormattedAvailableCredit());
    }

    /**
     * Calculate which image should be shown in the progress and set it.
     *
     * @param visitProgress visit progress info
     */
    private void setProgress(final VisitProgress visitProgress) {
        // A progressFraction of 1.0 gives an index equal to the array length and throws; the
        // fraction must be below 1. Example: 0.5 with 6 images selects index 3.
        int level = (int) (visitProgress.progressFraction * levelDrawableIds.length);
        setImage(levelDrawableIds[level]);
    }

    /**
     * Display text indicating the number of remaining visits.
     *
     * @param visitProgress visit progress info
     */
    private void setRemainingVisitsText(final VisitProgress visitProgress) {
        TextView remainingSteps = (TextView) this.findViewById(ResourceIds.levelup_rewards_remaining_steps);
        remainingSteps.setText(getContext().getString(StringResourceIds.levelup_rewards_remaining_steps,
                visitProgress.visitInfo.getNumVisitsFromNextReward()));
    }

    /**
     * Set the correct reward description for the current step.
     *
     * @param visitProgress visit progress info
     */
    private void setCurrentStepDescription(final VisitProgress visitProgress) {
        TextView currentStepDescription =
                (TextView) this.findViewById(ResourceIds.levelup_rewards_step_description);

       /*
        * Look through the "steps" array associated with the users current "visit progress"
        * for the step that contains the visit number of the next upcoming reward; fall back to
        * the first step.
        */
        final JSONArray stepsArray = visitProgress.steps;
        final int nextRewardVisitNumber = visitProgress.visitInfo.getVisitNumberOfNextReward();
        int index = 0;
        // If no step matches, index stays 0, so the first step's description is shown.
        for (int i = 0, length = visitProgress.steps.length(); i < length; i++) {
            final JSONObject jsonObject = visitProgress.getStep(i);
            if (jsonObject.optInt("visit_number") == nextRewardVisitNumber) {
                index = i;
                break;
            }
        }
        final JSONObject jsonObject = stepsArray.optJSONObject(index);
        // optString returns an empty string when the key is absent, so the text is cleared rather
        // than throwing.
        currentStepDescription.setText(jsonObject.optString("reward_description"));
    }

    /**
     * Display the available credit.
     *
     * @param formattedAvailableAmount available progress points
     */
    private void setAvailableCredit(final String formattedAvailableAmount) {
        TextView availableCredit = (TextView) this.findViewById(ResourceIds.levelup_rewards_available_credit);
        availableCredit.setText(getContext().getString(StringResourceIds.levelup_rewards_available_credit_format,
                formattedAvailableAmount));
    }

    /**
     * Recycles the bitmap and releases associated resources.
     */
    private void recycleBitmap() {
        if (null != progressImage) {
            // Detach the bitmap from the ImageView before recycling it so the view never draws a
            // recycled bitmap.
            progressImage.setImageBitmap(null);
        }

        if (null != currentBitmap) {
            currentBitmap.recycle();
        }

        currentBitmap = null;
    }

    /**
     * Sets the image resource onto the ImageView.
     *
     * @param imageResource resource id of an image to show in the ImageView
     */
    private void setImage(final int imageResource) {
        // The previous bitmap is released before decoding the next, so at most one is held.
        recycleBitmap();
        currentBitmap = BitmapFactory.decodeResource(getResources(), imageResource);
        progressImage.setImageBitmap(currentBitmap);
    }
}
