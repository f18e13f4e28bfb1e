package com.meldelia.levelup.ui.activity;

/**
 * Base of the LevelUp activities: the navigation drawer, fonts and progress state of
 * {@link BaseDrawerActivity}.
 */
public abstract class BaseActivity extends BaseDrawerActivity {
}
