package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Base64;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.meldelia.levelup.ui.Raw;
import com.meldelia.levelup.ui.StringResourceIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

/**
 * Load the attribution resources.
 */
/* package */final class AttributionsLoadTask extends AsyncTask<Void, Void, String> {

    /**
     * The owning activity.
     */
    private final WeakReference<AttributionsActivity> mActivityRef;

    /**
     * The application context.
     */
    /* package */final Context mContext;

    /**
     * Constructs the task.
     *
     * @param activity the owning activity.
     */
    public AttributionsLoadTask(final AttributionsActivity activity) {
        super();

        // Weak so a task that outlives the activity does not keep it alive; onPostExecute then
        // does nothing.
        mActivityRef = new WeakReference<AttributionsActivity>(activity);
        // The application context is used for the background reads because it outlives the
        // activity.
        mContext = activity.getApplicationContext();
    }

    @Override
    protected final String doInBackground(final Void... ignored) {
        final StringBuilder html = new StringBuilder();
        // Output order: attributions, then additional attributions, then the Play services
        // section, all inside one body element.
        html.append("<body>");

        appendRawResource(mContext, Raw.attributions, html);
        appendRawResource(mContext, Raw.additional_attributions, html);

        /*
         * The Google Play services attribution template, which contains a placeholder for the
         * license text.
         */
        final String googlePlayAttributions = appendRawResource(mContext,
                Raw.attributions_google_play_services, new StringBuilder()).toString();

        final String htmlContent =
                GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(mContext);
        final String licenseHtml;

        // When no text is available, a fallback string fills the placeholder.
        if (null != htmlContent) {

            /*
             * Replace the line breaks with HTML and linkify the content.
             */
            final String finalHtml = htmlContent.replace("\n\n", "<br/><br/>");

            // Converting with fromHtml and then toString drops existing markup, leaving plain text
            // for Linkify.
            final SpannableString markup = new SpannableString(Html.fromHtml(finalHtml).toString());

            /*
             * Modify the spannable to add hyperlinks, then convert back to HTML.
             */
            Linkify.addLinks(markup, Linkify.WEB_URLS);
            // toHtml writes the text back out with the new link spans as anchors.
            licenseHtml = Html.toHtml(markup);
        } else {
            licenseHtml = mContext.getString(StringResourceIds.google_play_services_unavailable);
        }

        /*
         * Substitute the Play Services text into the attribution text.
         */
        html.append(googlePlayAttributions.replace("<%= google_play_services %>", licenseHtml));

        html.append("</body>");

        // Encoded as explicit UTF-8 so non-ASCII text survives. Base64.DEFAULT wraps the output
        // with line breaks.
        return Base64.encodeToString(html.toString().getBytes(Charset.forName("UTF-8")),
                Base64.DEFAULT);
    }

    @Override
    protected final void onPostExecute(final String encodedHtml) {
        final AttributionsActivity activity = mActivityRef.get();
        if (null != activity) {
            // Runs on the main thread. If the activity is not resumed, the HTML is kept in
            // encodedHtml for the activity to load later.
            if (activity.resumed) {
                /*
                 * If the activity is already resumed, we can load the HTML at once.
                 */
                activity.loadHtml(encodedHtml);
            } else {
                /*
                 * Save the encoded HTML so that the activity can load it later.
                 */
                activity.encodedHtml = encodedHtml;
            }
        }

    }

    /**
     * Append the content of a raw resource to a StringBuilder.
     *
     * @param context the Context to use to retrieve the resources.
     * @param resourceId the resource ID.
     * @param s the StringBuilder instance.
     * @return the StringBuilder instance (for call chaining).
     */
    private static StringBuilder appendRawResource(final Context context,
            final int resourceId,
            final StringBuilder s) {

        InputStream in = null;
        BufferedReader reader = null;

        try {
            final Resources resources = context.getResources();
            in = resources.openRawResource(resourceId);

            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine strips line terminators and none are added back, so "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                s.append(line);
            }
        } catch (final IOException e) {
            /*
             * Keep whatever was read before the failure.
             */
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (final IOException e) {
                /*
                 * Nothing we can do about this.
                 */
            }
        }

        // Returns the same builder it was given, so calls can be chained.
        return s;
    }
}
