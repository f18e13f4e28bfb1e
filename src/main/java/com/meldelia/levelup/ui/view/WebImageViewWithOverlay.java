package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;

/**
 * An ImageView with a {@link android.widget.TextView} overlay. Use #getWebImageView to set
 * the image, calling the appropriate {@code setOverlay*} methods to populate the overlay.
 * <p/>
 * The layout contains the following views:
 * <ul>
 *     <li>levelup_web_image_view_overlay_image - {@link WebImageView}</li>
 *     <li>levelup_web_image_with_overlay_title - title {@link android.widget.TextView}</li>
 *     <li>levelup_web_image_with_overlay_text1 - first text {@link android.widget.TextView}</li>
 *     <li>levelup_web_image_with_overlay_text2 - second text {@link android.widget.TextView}</li>
 * </ul>
 */
public class WebImageViewWithOverlay extends RelativeLayout {

    /**
     * Inflates layout and find the views we need to manipulate.
     *
     * @param context context to inflate views in
     * @param attrs   no specific attributes are read, but these
     *                will be used when inflating the layout.
     * @param defStyle   default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may either be an
     *            attribute resource, whose value will be retrieved from the current theme, or an
     *            explicit style resource.
     *
     */
    public WebImageViewWithOverlay(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates layout and find the views we need to manipulate.
     *
     * @param context context to inflate views in
     * @param attrs   no specific attributes are read, but these
     *                will be used when inflating the layout.
     *
     */
    public WebImageViewWithOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates layout and find the views we need to manipulate.
     *
     * @param context context to inflate views in
     *
     */
    public WebImageViewWithOverlay(final Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Allow subclasses to inflate their own layouts, which are searched for the views
     * listed in the class documentation.
     *
     * @return resource id (layout) to inflate into this view
     */
    protected int getLayoutResourceId() {
        // Called from the constructor, so subclass overrides run before the subclass's own fields
        // are initialized; they must not rely on those fields.
        return Layout.levelup_web_image_view_with_overlay;
    }

    /**
     * @return the first overlay text {@link android.widget.TextView}
     */
    public TextView getOverlayText1() {
        return mOverlayText1;
    }

    /**
     * @return the second overlay text {@link android.widget.TextView}
     */
    public TextView getOverlayText2() {
        return mOverlayText2;
    }

    /**
     * @return the overlay title {@link android.widget.TextView}
     */
    public TextView getOverlayTitle() {
        return mOverlayTitle;
    }

    /**
     * The main image view for this layout.
     */
    private WebImageView mWebImageView;

    /**
     * The views used to overlay text over the image.
     */
    private TextView mOverlayTitle, mOverlayText1, mOverlayText2;

    /**
     * Inflates layout and find the views we need to manipulate.
     *
     * @param context the context to inflate the merge view in.
     */
    private void initViews(final Context context) {
        // Inflation attaches to this, so the listed views must be present in the returned layout
        // or the fields stay null.
        View.inflate(context, getLayoutResourceId(), this);
        // The cast requires the image view in any subclass layout to be a WebImageView.
        mWebImageView = (WebImageView) findViewById(ResourceIds.levelup_web_image_view_overlay_image);
        mOverlayTitle = (TextView) findViewById(ResourceIds.levelup_web_image_with_overlay_title);
        mOverlayText1 = (TextView) findViewById(ResourceIds.levelup_web_image_with_overlay_text1);
        mOverlayText2 = (TextView) findViewById(ResourceIds.levelup_web_image_with_overlay_text2);
    }

    /**
     * @return the {@link com.meldelia.levelup.ui.view.WebImageView} to load an image into
     */
    public WebImageView getWebImageView() {
        return mWebImageView;
    }

    /**
     * Passes data to the backing {@link com.meldelia.levelup.ui.view.WebImageView}.
     *
     * Used so that your code can interact with this class, rather than
     * it's internal member {@link com.meldelia.levelup.ui.view.WebImageView}.
     *
     * @param url   Image URL
     * @param imageListener passed on to the image view
     *
     */
    public final void loadImage(final String url, final ImageLoader imageListener) {
        // The URL goes through WebImageView's check, so relative URLs are ignored.
        mWebImageView.setImageUrl(url, imageListener);
    }

    /**
     * @param stringResourceId used to set the overlay's title
     * @see #setOverlayTitle(String)
     */
    public void setOverlayTitle(final int stringResourceId) {
        setTextAndShow(mOverlayTitle, getContext().getString(stringResourceId));
    }

    /**
     * @param stringResourceId used to set the overlay's first text
     * @see #setOverlayText1(String)
     */
    public void setOverlayText1(final int stringResourceId) {
        setTextAndShow(mOverlayText1, getContext().getString(stringResourceId));
    }

    /**
     * @param stringResourceId used to set the overlay's second text
     * @see #setOverlayText2(String)
     */
    public void setOverlayText2(final int stringResourceId) {
        setTextAndShow(mOverlayText2, getContext().getString(stringResourceId));
    }

    /**
     * @param titleText used to set the overlay's title
     */
    public void setOverlayTitle(final String titleText) {
        setTextAndShow(mOverlayTitle, titleText);
    }

    /**
     * @param text used to set the overlay's first text
     */
    public void setOverlayText1(final String text) {
        setTextAndShow(mOverlayText1, text);
    }

    /**
     * @param text used to set the overlay's second text
     */
    public void setOverlayText2(final String text) {
        setTextAndShow(mOverlayText2, text);
    }

    /**
     * Makes the TextView visible and sets its text.
     *
     * @param text user-visible text
     * @param textViewContainer TextView to set the text on
     *
     */
    private static void setTextAndShow(final TextView textViewContainer, final String text) {
        // Overlay views may start hidden in the layout; setting any text always makes them
        // visible, even for empty text.
        textViewContainer.setVisibility(VISIBLE);
        textViewContainer.setText(text);
    }

}
