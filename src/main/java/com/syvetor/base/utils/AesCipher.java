/*
 * Encrypts and decrypts text with a symmetric cipher and uses Base64 as the text form of the
 * ciphertext. Both public methods first pass the key and the IV through normalizeIv. They then
 * build the key spec and the cipher from names returned by StringDecoder.decode, and run the
 * cipher once over the whole input. A round trip works only when decrypt gets the same key and IV
 * strings that encrypt was given. Cipher errors are not caught, so they reach the caller as
 * exceptions.
 */
package com.syvetor.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.syvetor.vipgift.StringDecoder;

public class AesCipher {

    public static String encrypt(String content, String key, String iv) throws Exception {
        iv = normalizeIv(iv);
        key = normalizeIv(key);
        // getBytes() uses the platform default charset, so a 16-character key gives 16 bytes only
        // when each character encodes to one byte.
        byte[] keyBytes = key.getBytes();
        SecretKeySpec aesKey = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{},new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{},new byte[]{}));
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv.getBytes()));
        byte[] encryptBytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 text on a single line, and trim drops any surrounding
        // whitespace.
        String result = new String(Base64.encode(encryptBytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        return result.trim();
    }

    public static String decrypt(String content, String key, String iv) throws Exception {
        iv = normalizeIv(iv);
        key = normalizeIv(key);
        byte[] keyBytes = key.getBytes();
        SecretKeySpec aesKey = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{},new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{},new byte[]{}));
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv.getBytes()));
        // Base64.DEFAULT decoding accepts both wrapped and unwrapped input, so text produced by
        // encrypt decodes here.
        byte[] encryptBytes = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        // The plaintext is read back as UTF-8, which matches the encoding encrypt applies to its
        // input.
        return new String(encryptBytes, StandardCharsets.UTF_8);
    }

    // Pads on the left or truncates so the result is exactly 16 characters long
    private static String normalizeIv(String iv) {
        int bytesCount = 16;
        // For a 10-character input, writeBytes is -6, so six copies of the decoded pad string go
        // in front. For a 20-character input it is 4, and only the first 16 characters are kept.
        int writeBytes = iv.length() - bytesCount;

        if (writeBytes < 0) {
            StringBuilder builder = new StringBuilder("");
            for (int i = 0; i < -writeBytes; i++) {
                builder.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            builder.append(iv);
            iv = builder.toString();
        } else if (writeBytes > 0) {
            iv = iv.substring(0, bytesCount);
        }
        // An input of exactly 16 characters comes back unchanged. A null input throws
        // NullPointerException at iv.length().
        return iv;
    }
}
