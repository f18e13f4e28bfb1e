/*
 * Declares a final class in the scanner decode package that holds no fields or methods.
 */
package com.meldelia.levelup.app.scan.ui.decode;

public final class ScanDefaults {
}
