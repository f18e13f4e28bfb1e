/*
 * Scan screen host that sets the scan layout and title after the base drawer setup; the scanning
 * itself is done by the fragment in that layout.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.Layout;
import com.meldelia.levelup.ui.StringResourceIds;

/**
 * The activity for displaying the camera/scan screen.
 */
public class ScanActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.levelup_activity_scan);
        setTitle(StringResourceIds.levelup_title_scan);
    }

}
