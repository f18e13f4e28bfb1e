package com.meldelia.levelup.packages;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meldelia.levelup.core.util.UnsupportedOperations;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Identifies installed packages.
 */
public final class PackageUtils {

    /**
     * No instantiation.
     */
    private PackageUtils() {
        throw UnsupportedOperations.unsupportedOperation(PackageUtils.class);
    }

    /**
     * @param context the context to use.
     * @param packageName the package to identify.
     * @return the package name followed by ":" and the SHA-1 digest of its first signing
     * certificate in hex, or the package name alone if the package or its signature is unknown.
     */
    public static String getPackageId(final Context context, final String packageName) {
        // The bare package name is the result on every path that does not reach the digest.
        String result = packageName;
        try {
            @SuppressWarnings("deprecation")
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            final Signature[] signatures = info.signatures;
            // Missing or empty signatures leave the bare name. Only the first signer is used, so
            // apps with several signers are told apart by that one alone.
            if (null != signatures && 0 < signatures.length) {
                final byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                        signatures[0].toByteArray());
                final StringBuilder builder = new StringBuilder(packageName).append(':');
                for (final byte b : digest) {
                    // %02x keeps each byte's leading zero and prints a negative byte unsigned, so
                    // the 20-byte SHA-1 always gives 40 hex characters.
                    builder.append(String.format(Locale.US, "%02x", b));
                }
                result = builder.toString();
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // This is reached when the package is not installed.
            result = packageName;
        } catch (final NoSuchAlgorithmException e) {
            // This is reached when no SHA-1 provider is available.
            result = packageName;
        }
        return result;
    }
}
