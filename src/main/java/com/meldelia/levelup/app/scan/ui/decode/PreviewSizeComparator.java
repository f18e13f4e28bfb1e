package com.meldelia.levelup.app.scan.ui.decode;

import java.util.Comparator;

/**
 * Compares two {@link PreviewSize} objects. The {@link PreviewSize#ratioDelta} has the highest
 * priority, followed by {@link PreviewSize#resolutionDelta}.
 */
public final class PreviewSizeComparator implements Comparator<PreviewSize> {

    /*
     * Constructor
     */
    public PreviewSizeComparator() {
    }

    @Override
    public int compare(final PreviewSize lhs, final PreviewSize rhs) {
        // Float.compare orders NaN last, which happens when a height is zero and gives 0/0.
        int comp = Float.compare(lhs.ratioDelta, rhs.ratioDelta);

        if (comp == 0) {
            /*
             * If the ratios were the same, we choose the one with the smaller delta in resolution
             * from the screen.
             */
            if (lhs.resolutionDelta < rhs.resolutionDelta) {
                comp = -1;
            } else if (lhs.resolutionDelta > rhs.resolutionDelta) {
                comp = 1;
            } else {
                comp = 0;
            }
        }

        return comp;
    }

}
