package com.meldelia.levelup.core.storage;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with AES under a key derived from a salt, the app's package name
 * and a device key, so that the values can only be read by this app on this device. The cipher
 * text is Base64 of a random IV followed by the AES-CBC cipher text.
 */
public final class EncryptingCipher {

    /**
     * The character set of plain text and key material.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The cipher transformation.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The AES block size and IV length, in bytes.
     */
    private static final int IV_LENGTH = 16;

    /**
     * Source of the IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The AES key.
     */
    private final SecretKeySpec mKey;

    /**
     * Constructor.
     *
     * @param salt the salt of the key.
     * @param packageName the package name of the app.
     * @param key the device key.
     */
    public EncryptingCipher(final byte[] salt, final String packageName, final String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            digest.update(packageName.getBytes(UTF_8));
            // The zero byte separates the two strings, so package "ab" with key "c" and package
            // "a" with key "bc" give different keys.
            digest.update((byte) 0);
            digest.update(key.getBytes(UTF_8));
            // Only the first 16 digest bytes are used, which makes this AES-128. Changing the
            // length or any input makes every stored value unreadable.
            mKey = new SecretKeySpec(Arrays.copyOf(digest.digest(), 16), "AES");
        } catch (final GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param plain the text to encrypt.
     * @return the cipher text, Base64 encoded.
     */
    public String encrypt(final String plain) {
        try {
            final byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on each call, so the same plain text encrypts differently each
            // time.
            RANDOM.nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            // Layout is IV then cipher text, e.g. a 5-byte plain text pads to one 16-byte block:
            // 32 bytes in all, or 44 Base64 characters.
            final byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            // NO_WRAP adds no line breaks; decrypt decodes with the same flag.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (final GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param encrypted cipher text made by {@link #encrypt(String)} with the same key.
     * @return the plain text.
     * @throws IllegalArgumentException if {@code encrypted} cannot be decrypted with this key.
     */
    public String decrypt(final String encrypted) {
        // Malformed Base64 already throws IllegalArgumentException from decode, the same exception
        // this method documents.
        final byte[] bytes = Base64.decode(encrypted, Base64.NO_WRAP);
        // At least one block must follow the IV, because padded cipher text is never empty; 16
        // bytes or fewer cannot be valid.
        if (bytes.length <= IV_LENGTH) {
            throw new IllegalArgumentException("Cipher text too short");
        }
        try {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), UTF_8);
        } catch (final GeneralSecurityException e) {
            // A wrong key or altered text usually fails the padding check and ends here. A wrong
            // key can rarely pass that check and return garbage instead.
            throw new IllegalArgumentException("Cannot decrypt", e);
        }
    }
}
