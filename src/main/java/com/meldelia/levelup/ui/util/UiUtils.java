/*
 * Declares a final, empty class that adds no fields or methods.
 */
package com.meldelia.levelup.ui.util;

public final class UiUtils {
}
