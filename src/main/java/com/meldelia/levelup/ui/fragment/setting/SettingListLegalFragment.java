/*
 * Shows one settings row that opens the legal terms in an external viewer. onCreateView inflates
 * the shared single-row layout, and onViewCreated labels it and makes the fragment its click
 * listener. On a click, onClick sends a view intent for a URL read from a string resource and
 * shows a toast if no app can take it.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;

/** A row that opens the legal terms URL in a viewer. */
public final class SettingListLegalFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot stays false because the fragment manager attaches the returned view itself.
        return inflater.inflate(Layout.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(android.R.id.text1)).setText(
                getString(StringResourceIds.levelup_setting_terms_title));
        // Only the text view receives clicks; the rest of the row does not react.
        view.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // This is an implicit intent, so the system picks any installed app that can display the
        // URL instead of an activity of this app.
        final Intent i = new Intent(Intent.ACTION_VIEW);
        // The URL comes from a string resource, so it can be changed without touching this code.
        i.setData(Uri.parse(getString(StringResourceIds.levelup_url_legal)));
        // Both failure cases below are caught so that a device without a suitable viewer gets a
        // message instead of a crash.
        try {
            startActivity(i);
        } catch (final ActivityNotFoundException | SecurityException e) {
            // ActivityNotFoundException means no app matches the URL, and SecurityException means
            // the chosen app refused the launch; either case gets the same long toast.
            Toast.makeText(getActivity(),
                    StringResourceIds.levelup_global_application_is_not_available,
                    Toast.LENGTH_LONG).show();
        }
    }
}
