/*
 * Support screen that sets its layout and title and places the ticket form fragment into its
 * content container.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * The activity for displaying and submitting support ticket forms.
 */
public class SupportTicketActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.levelup_activity_support_ticket);
        setTitle(StringResourceIds.levelup_title_support);

        // The form is added only on first creation, so restored instances keep their existing
        // fragment. It is tagged with its own class name.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.levelup_activity_content,
                            new SupportTicketActivity$SupportTicketFragmentImpl(),
                            SupportTicketActivity$SupportTicketFragmentImpl.class.getName())
                    .commit();
        }
    }
}
