package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.meldelia.levelup.ui.DrawableIds;

/**
 * A {@link NetworkImageView} that only loads absolute image URLs, and shows an image placeholder
 * drawable when no image exists.
 */
public final class WebImageView extends NetworkImageView {

    /**
     * The last image URL that was loaded.
     */
    private String imageUrl;

    /**
     * Constructor passed-through to super.
     *
     * @param context context to create view in
     * @param attrs   AttributeSet to apply
     * @param defStyleAttr   default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may either be an
     *            attribute resource, whose value will be retrieved from the current theme, or an
     *            explicit style resource.
     *
     */
    public WebImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPlaceholder();
    }

    /**
     * Constructor passed-through to super.
     *
     * @param context context to create view in
     * @param attrs   AttributeSet to apply
     *
     */
    public WebImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyPlaceholder();
    }

    /**
     * Constructor passed-through to super.
     *
     * @param context context to create view in
     *
     */
    public WebImageView(final Context context) {
        super(context);
        applyPlaceholder();
    }

    /**
     * @return the currently set image url
     */
    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * Sets the placeholder default image on the view if we lack a direct image.
     */
    private void applyPlaceholder() {
        // Only sets the placeholder when XML gave no image.
        if (getDrawable() == null) {
            setDefaultImageResId(DrawableIds.levelup_web_image_view_placeholder);
        }
    }

    /**
     * Sets an image URL on the view if and only if the URL is absolute; other URLs are ignored.
     *
     * @param imageUrl image URL to load in to the view
     * @param imageListener passed on to the super class
     *
     */
    @Override
    public final void setImageUrl(final String imageUrl, final ImageLoader imageListener) {
        final Uri parsedImageUri = Uri.parse(imageUrl);
        // Relative or unparseable URLs are dropped and imageUrl keeps its previous value.
        if (parsedImageUri != null && parsedImageUri.isAbsolute()) {
            this.imageUrl = imageUrl;
            super.setImageUrl(imageUrl, imageListener);
        }
    }
}
