package com.meldelia.levelup.core.model.qr;

import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.model.tip.USCentTip;

import java.util.Locale;

/**
 * Builds the text of a LevelUp QR code.
 */
public final class LevelUpCode {

    /**
     * No instances.
     */
    private LevelUpCode() {
    }

    /**
     * Combines the payment token with the embedded color and the tip. The code is the token data
     * followed by the tip kind ("P" for a percentage, "C" for cents), the tip value (at least 3
     * digits) and the color as 8 hex digits, e.g. "LU02TOKEN" + "P015" + "FF00A0E0".
     *
     * @param paymentTokenData the data of the payment token.
     * @param argbColor the color to embed in the code.
     * @param tip the tip to embed in the code.
     * @return the text of the code.
     */
    public static String encodeLevelUpCode(final String paymentTokenData, final int argbColor,
            final Tip<?> tip) {
        // Any tip that is not a USCentTip, including a PercentageTip, is encoded as "P".
        final String kind = tip instanceof USCentTip ? "C" : "P";
        // Locale.US keeps the digits ASCII. %03d pads 15 to "015" and leaves 1250 whole. %08X
        // writes all 32 bits of the color, e.g. "FF00A0E0".
        return String.format(Locale.US, "%s%s%03d%08X", paymentTokenData, kind, tip.getValue(),
                argbColor);
    }
}
