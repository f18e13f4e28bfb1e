package com.meldelia.levelup.ui.location.credit;

/**
 * This class declares no members and gets only the default constructor.
 */
public final class PlaceholderHolder {
}
